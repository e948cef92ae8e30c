/*
 * Stores a view model class name as a reassignable static string.
 */
package net.fendevik.newmenupage.presentation.manipulator;

public abstract class NewMenuPageViewModelNames {
    public static String viewModelClassName = "net.fendevik.newmenupage.presentation.manipulator.NewMenuPageViewModel";
}
