/*
 * Holds the fully qualified cart status view model class name as a public static string.
 */
package net.fendevik.cart.status.presentation;

public abstract class CartStatusViewModelClassName {

  public static String cartStatusViewModelClassName =
      "net.fendevik.cart.status.presentation.CartStatusViewModel";
}
