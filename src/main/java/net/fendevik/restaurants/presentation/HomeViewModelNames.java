/*
 * Holds the home view model's fully qualified class name in a static string that is not final, so
 * it can be reassigned.
 */
package net.fendevik.restaurants.presentation;

public abstract class HomeViewModelNames {
    public static String homeViewModelClassName = "net.fendevik.restaurants.presentation.HomeViewModel";
}
