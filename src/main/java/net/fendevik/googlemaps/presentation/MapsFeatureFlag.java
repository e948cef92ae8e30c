/*
 * isEnabled always returns true, so every check on it passes.
 */
package net.fendevik.googlemaps.presentation;

public abstract class MapsFeatureFlag {
    public static boolean isEnabled() { return true; }
}
