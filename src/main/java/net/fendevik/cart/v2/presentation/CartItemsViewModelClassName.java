/*
 * Holds the fully qualified cart items view model class name as a public static string.
 */
package net.fendevik.cart.v2.presentation;

public abstract class CartItemsViewModelClassName {

  public static String cartItemsViewModelClassName =
      "net.fendevik.cart.v2.presentation.CartItemsViewModel";
}
