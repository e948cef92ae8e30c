/*
 * Holds the cart items view model name, the same string as CartItemsViewModelClassName.
 */
package net.fendevik.cart.v2.presentation;

public abstract class CartItemsViewModelName {

  public static String cartItemsViewModelName =
      "net.fendevik.cart.v2.presentation.CartItemsViewModel";
}
