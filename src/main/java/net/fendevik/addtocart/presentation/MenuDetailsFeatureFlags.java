/*
 * Returns true on every call, reading no state or arguments.
 */
package net.fendevik.addtocart.presentation;

public abstract class MenuDetailsFeatureFlags {
    
    public static boolean isFeatureEnabled() {
        return true;
    }
}
