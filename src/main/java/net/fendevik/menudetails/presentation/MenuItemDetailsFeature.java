/*
 * Reports the menu item details feature as on: isEnabled always returns true.
 */
package net.fendevik.menudetails.presentation;

public abstract class MenuItemDetailsFeature {
   public static boolean isEnabled() {
      return true;
   }
}
