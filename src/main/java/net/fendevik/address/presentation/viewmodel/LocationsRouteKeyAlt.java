/*
 * Holds a qualified name string, identical to LocationsRouteKey's routeName value.
 */
package net.fendevik.address.presentation.viewmodel;

public abstract class LocationsRouteKeyAlt {
    public static java.lang.String routeName = "net.fendevik.address.presentation.viewmodel.l";
}
