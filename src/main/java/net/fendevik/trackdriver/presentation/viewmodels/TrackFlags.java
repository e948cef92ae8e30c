/*
 * A feature switch whose isEnabled returns true on every call, unconditionally.
 */
package net.fendevik.trackdriver.presentation.viewmodels;

public abstract class TrackFlags {
    public static boolean isEnabled() {
        return true;
    }
}
