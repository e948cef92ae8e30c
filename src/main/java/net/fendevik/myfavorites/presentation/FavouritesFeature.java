/*
 * Reports the favourites feature as on: isEnabled always returns true.
 */
package net.fendevik.myfavorites.presentation;

public abstract class FavouritesFeature {
   public static boolean isEnabled() {
      return true;
   }
}
