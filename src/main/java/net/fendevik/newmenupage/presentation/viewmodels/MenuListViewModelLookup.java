/*
 * Holds a view model's fully qualified class name as a reassignable static string.
 */
package net.fendevik.newmenupage.presentation.viewmodels;

public abstract class MenuListViewModelLookup {
    public static String viewModelClassName = "net.fendevik.newmenupage.presentation.viewmodels.MenuListViewModel";
}
