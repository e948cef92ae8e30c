/*
 * Feature switch for the home screen; isEnabled is hard-wired to return true.
 */
package net.fendevik.restaurants.presentation;

public abstract class HomeFeatureFlags {
public static boolean isEnabled() {
        return true;
    }
}
