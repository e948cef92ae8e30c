/*
 * Holds the combo details view model name, the same string as ComboDetailsViewModelClassName.
 */
package net.fendevik.comboaddtocart.presentation;

public abstract class ComboDetailsViewModelName {

  public static String comboDetailsViewModelName =
      "net.fendevik.comboaddtocart.presentation.ComboDetailsViewModel";
}
