package net.fendevik.googlemaps.presentation;

/**
 * A simple holder for the Maps ViewModel class name.
 */
public abstract class MapsViewModelClassNameHolder {

    /**
     * Same string as MapsViewModelClassName. Both must change if the class moves.
     */
    public static String className = "net.fendevik.googlemaps.presentation.BaseMapsViewModel";
}
