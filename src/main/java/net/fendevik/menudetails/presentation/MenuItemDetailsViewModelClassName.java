/*
 * Stores the fully qualified class name of MenuItemDetailsViewModel in a public static string.
 */
package net.fendevik.menudetails.presentation;

public abstract class MenuItemDetailsViewModelClassName {
   public static String viewModelClassName = "net.fendevik.menudetails.presentation.MenuItemDetailsViewModel";
}
