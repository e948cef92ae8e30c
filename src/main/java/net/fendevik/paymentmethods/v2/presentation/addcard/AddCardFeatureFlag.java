/*
 * Reports the add-card feature as on: isEnabled always returns true.
 */
package net.fendevik.paymentmethods.v2.presentation.addcard;

public abstract class AddCardFeatureFlag {
  public static boolean isEnabled() {
    return true;
  }
}
