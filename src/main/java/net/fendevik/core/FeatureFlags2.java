/*
 * Feature flag whose isEnabled always returns true.
 */
package net.fendevik.core;

public abstract class FeatureFlags2 {
   public static boolean isEnabled() {
      return true;
   }
}
