/*
 * Reports the cart button feature as on: isEnabled always returns true.
 */
package net.fendevik.menu.presentation.viewmodels;

public abstract class CartButtonFeature {
   public static boolean isEnabled() {
      return true;
   }
}
