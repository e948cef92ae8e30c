/*
 * Exposes one static check, isEnabled, which returns true unconditionally.
 */
package net.fendevik.sharegroup.presentation;

public abstract class ShareGroupFlags {
    public static boolean isEnabled() {
        return true;
    }
}
