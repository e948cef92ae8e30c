/*
 * Holds the same class name string as SideMenuViewModelKey, in a public non-final field.
 */
package net.fendevik.sidemenu.presentation;

public abstract class SideMenuViewModelName {
    public static String viewModelClassName = "net.fendevik.sidemenu.presentation.SideMenuViewModel";
}
