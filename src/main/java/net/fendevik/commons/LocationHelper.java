/*
 * Abstract holder of a static prepare entry point that takes a last-location callback.
 */
package net.fendevik.commons;

public abstract class LocationHelper {
    public static void prepare(final LocationProvider.LastLocationCallback callback) {
    }
}
