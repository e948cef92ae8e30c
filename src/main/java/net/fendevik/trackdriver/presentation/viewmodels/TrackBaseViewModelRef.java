/*
 * Exposes the same fully qualified class name in a static, reassignable field.
 */
package net.fendevik.trackdriver.presentation.viewmodels;

public abstract class TrackBaseViewModelRef {
    public static String className = "net.fendevik.trackdriver.presentation.viewmodels.TrackBaseViewModel";
}
