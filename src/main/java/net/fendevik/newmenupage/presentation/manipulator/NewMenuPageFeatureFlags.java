/*
 * Exposes a static enabled check that unconditionally returns true, with no configuration read.
 */
package net.fendevik.newmenupage.presentation.manipulator;

public abstract class NewMenuPageFeatureFlags {

    public static boolean isEnabled() {
        return true;
    }
}
