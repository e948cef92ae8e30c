/*
 * Reports the pre-payment loading feature switch; isEnabled always returns true.
 */
package net.fendevik.cart.prePaymentLoading.presentation.manipulation;

public abstract class PrePaymentLoadingFlags {
  public static boolean isEnabled() {
    return true;
  }
}
