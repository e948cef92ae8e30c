/*
 * Holds the fully qualified catalog cart items view model class name as a public static string.
 */
package net.fendevik.catalogcart.presentation;

public abstract class CatalogCartItemsViewModelClassName {

  public static String catalogCartItemsViewModelClassName =
      "net.fendevik.catalogcart.presentation.CatalogCartItemsViewModel";
}
