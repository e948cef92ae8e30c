/*
 * Holds the same ExploreViewModel class name string as ExploreViewModelClassName, in a public,
 * non-final static field set at class load.
 */
package net.fendevik.explore.presentation;

public abstract class ExploreViewModelClassRef {
    public static String viewModelClassName;

    static {
        viewModelClassName = "net.fendevik.explore.presentation.ExploreViewModel";
    }
}
