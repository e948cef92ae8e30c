/*
 * Reports the profile feature as on: isEnabled always returns true.
 */
package net.fendevik.myaccount.presentation;

public abstract class ProfileFeature {
   public static boolean isEnabled() {
      return true;
   }
}
