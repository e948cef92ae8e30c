/*
 * Stores one view model's fully qualified class name in a public static field.
 */
package net.fendevik.newmenupage.presentation.viewmodels;

public abstract class MenuListViewModelNames {
    public static String viewModelClassName = "net.fendevik.newmenupage.presentation.viewmodels.MenuListViewModel";
}
