/*
 * Returns true on every call, reading no state or arguments.
 */
package net.fendevik.address.presentation.viewmodel;

public abstract class LocationsFeatureFlags {
    
    public static boolean isFeatureEnabled() {
        return true;
    }
}
