/*
 * Holds a public, reassignable static string naming the SideMenuViewModel class in full.
 */
package net.fendevik.sidemenu.presentation;

public abstract class SideMenuViewModelKey {
    public static String viewModelClassName = "net.fendevik.sidemenu.presentation.SideMenuViewModel";
}
