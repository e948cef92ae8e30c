/*
 * Holds the fully qualified name of a view model class in a non-final public static field.
 */
package net.fendevik.newmenupage.presentation.manipulator;

public abstract class NewMenuPageViewModelLookup {
    public static String viewModelClassName = "net.fendevik.newmenupage.presentation.manipulator.NewMenuPageViewModel";
}
