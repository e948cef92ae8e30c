/*
 * Holds a qualified name string, identical to LocationsRouteKeyAlt's routeName.
 */
package net.fendevik.address.presentation.viewmodel;

public abstract class LocationsRouteKey {
    public static java.lang.String routeName = "net.fendevik.address.presentation.viewmodel.l";
}
