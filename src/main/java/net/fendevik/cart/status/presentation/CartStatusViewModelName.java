/*
 * Holds the cart status view model name, the same string as CartStatusViewModelClassName.
 */
package net.fendevik.cart.status.presentation;

public abstract class CartStatusViewModelName {

  public static String cartStatusViewModelName =
      "net.fendevik.cart.status.presentation.CartStatusViewModel";
}
