/*
 * Stores the fully qualified class name of MenuViewModel in a public static string.
 */
package net.fendevik.menu.presentation.viewmodels;

public abstract class MenuViewModelClassName {
   public static String viewModelClassName = "net.fendevik.menu.presentation.viewmodels.MenuViewModel";
}
