/*
 * Exposes the same fully qualified class name in a static, reassignable field.
 */
package net.fendevik.trackdriver.presentation.viewmodels;

public abstract class SelectedContactViewModelRef {
    public static String className = "net.fendevik.trackdriver.presentation.viewmodels.SelectedContactViewModel";
}
