/*
 * Holds the same MenuViewModel class name string as MenuViewModelClassName.
 */
package net.fendevik.menu.presentation.viewmodels;

public abstract class MenuViewModelRef {
   public static String viewModelClassName = "net.fendevik.menu.presentation.viewmodels.MenuViewModel";
}
