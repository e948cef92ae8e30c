/*
 * Holds the catalog cart items view model name, the same string as
 * CatalogCartItemsViewModelClassName.
 */
package net.fendevik.catalogcart.presentation;

public abstract class CatalogCartItemsViewModelName {

  public static String catalogCartItemsViewModelName =
      "net.fendevik.catalogcart.presentation.CatalogCartItemsViewModel";
}
