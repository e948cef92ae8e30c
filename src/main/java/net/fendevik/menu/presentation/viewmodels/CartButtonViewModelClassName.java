/*
 * Stores the fully qualified class name of CartButtonViewModel in a public static string.
 */
package net.fendevik.menu.presentation.viewmodels;

public abstract class CartButtonViewModelClassName {
   public static String viewModelClassName = "net.fendevik.menu.presentation.viewmodels.CartButtonViewModel";
}
