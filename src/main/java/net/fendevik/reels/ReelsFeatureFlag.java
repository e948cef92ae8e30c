/*
 * Reports the reels feature as on: isEnabled always returns true.
 */
package net.fendevik.reels;

public abstract class ReelsFeatureFlag {
  public static boolean isEnabled() {
    return true;
  }
}
