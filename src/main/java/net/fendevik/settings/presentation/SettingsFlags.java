/*
 * Exposes one static check, isEnabled, which returns true unconditionally.
 */
package net.fendevik.settings.presentation;

public abstract class SettingsFlags {
    public static boolean isEnabled() {
        return true;
    }
}
