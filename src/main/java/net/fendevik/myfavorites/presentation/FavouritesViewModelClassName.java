/*
 * Stores the fully qualified class name of FavouritesViewModel in a public static string.
 */
package net.fendevik.myfavorites.presentation;

public abstract class FavouritesViewModelClassName {
   public static String viewModelClassName = "net.fendevik.myfavorites.presentation.FavouritesViewModel";
}
