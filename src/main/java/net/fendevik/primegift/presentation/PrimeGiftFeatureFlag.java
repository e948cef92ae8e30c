/*
 * Reports the prime gift feature as on: isEnabled always returns true.
 */
package net.fendevik.primegift.presentation;

public abstract class PrimeGiftFeatureFlag {
  public static boolean isEnabled() {
    return true;
  }
}
