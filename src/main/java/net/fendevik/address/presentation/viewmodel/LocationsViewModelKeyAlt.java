/*
 * Holds LocationsViewModel's qualified class name, identical to LocationsViewModelKey's value.
 */
package net.fendevik.address.presentation.viewmodel;

public abstract class LocationsViewModelKeyAlt {
    public static java.lang.String viewModelName = "net.fendevik.address.presentation.viewmodel.LocationsViewModel";
}
