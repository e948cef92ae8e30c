/*
 * Reports the prime feature as on: isEnabled always returns true.
 */
package net.fendevik.prime.presentation;

public abstract class PrimeFeatureFlag {
  public static boolean isEnabled() {
    return true;
  }
}
