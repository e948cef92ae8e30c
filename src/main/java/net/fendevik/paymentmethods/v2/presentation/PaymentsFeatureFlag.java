/*
 * Reports the payments feature as on: isEnabled always returns true.
 */
package net.fendevik.paymentmethods.v2.presentation;

public abstract class PaymentsFeatureFlag {
  public static boolean isEnabled() {
    return true;
  }
}
