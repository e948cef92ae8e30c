/*
 * Exposes a fully qualified class name in a static, non-final String.
 */
package net.fendevik.trackdriver.presentation.viewmodels;

public abstract class SelectedContactViewModelName {
    public static String className = "net.fendevik.trackdriver.presentation.viewmodels.SelectedContactViewModel";
}
