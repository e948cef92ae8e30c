/*
 * Holds the same MenuItemDetailsViewModel class name string as MenuItemDetailsViewModelClassName.
 */
package net.fendevik.menudetails.presentation;

public abstract class MenuItemDetailsViewModelRef {
   public static String viewModelClassName = "net.fendevik.menudetails.presentation.MenuItemDetailsViewModel";
}
