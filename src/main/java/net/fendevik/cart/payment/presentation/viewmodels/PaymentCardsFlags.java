/*
 * Reports the payment cards feature switch; isEnabled always returns true.
 */
package net.fendevik.cart.payment.presentation.viewmodels;

public abstract class PaymentCardsFlags {

  public static boolean isEnabled() {
    return true;
  }
}
