/*
 * Exposes one static check, isEnabled, which returns true unconditionally.
 */
package net.fendevik.sidemenu.presentation;

public abstract class SideMenuFlags {
    public static boolean isEnabled() {
        return true;
    }
}
