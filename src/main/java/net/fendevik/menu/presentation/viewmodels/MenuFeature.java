/*
 * Reports the menu feature as on: isEnabled always returns true.
 */
package net.fendevik.menu.presentation.viewmodels;

public abstract class MenuFeature {
   public static boolean isEnabled() {
      return true;
   }
}
