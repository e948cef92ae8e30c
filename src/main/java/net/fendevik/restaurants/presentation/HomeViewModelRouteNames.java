/*
 * Route name for the home view model; its value is the same string as HomeViewModelNames holds.
 */
package net.fendevik.restaurants.presentation;

public abstract class HomeViewModelRouteNames {
    public static String homeViewModelRouteName = "net.fendevik.restaurants.presentation.HomeViewModel";
}
