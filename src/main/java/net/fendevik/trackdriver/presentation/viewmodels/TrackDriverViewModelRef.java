/*
 * Exposes the same fully qualified class name in a static, reassignable field.
 */
package net.fendevik.trackdriver.presentation.viewmodels;

public abstract class TrackDriverViewModelRef {
    public static String className = "net.fendevik.trackdriver.presentation.viewmodels.TrackDriverViewModel";
}
