/*
 * Holds LocationsViewModel's qualified class name, identical to LocationsViewModelKeyAlt's value.
 */
package net.fendevik.address.presentation.viewmodel;

public abstract class LocationsViewModelKey {
    public static java.lang.String viewModelName = "net.fendevik.address.presentation.viewmodel.LocationsViewModel";
}
