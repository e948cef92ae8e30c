/*
 * Reports the rating feature as on: isEnabled always returns true.
 */
package net.fendevik.rating.presentation;

public abstract class RatingFeatureFlag {
  public static boolean isEnabled() {
    return true;
  }
}
