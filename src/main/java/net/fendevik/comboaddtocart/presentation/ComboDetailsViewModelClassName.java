/*
 * Holds the fully qualified combo details view model class name as a public static string.
 */
package net.fendevik.comboaddtocart.presentation;

public abstract class ComboDetailsViewModelClassName {

  public static String comboDetailsViewModelClassName =
      "net.fendevik.comboaddtocart.presentation.ComboDetailsViewModel";
}
