/*
 * Holds the same FavouritesViewModel class name string as FavouritesViewModelClassName.
 */
package net.fendevik.myfavorites.presentation;

public abstract class FavouritesViewModelRef {
   public static String viewModelClassName = "net.fendevik.myfavorites.presentation.FavouritesViewModel";
}
