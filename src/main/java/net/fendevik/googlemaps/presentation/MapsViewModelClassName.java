package net.fendevik.googlemaps.presentation;

/**
 * Holds the fully qualified name of the Maps ViewModel class.
 */
public abstract class MapsViewModelClassName {
    /**
     * Not tied to the class, so moving BaseMapsViewModel leaves this string stale.
     */
    public static String className = "net.fendevik.googlemaps.presentation.BaseMapsViewModel";
}
