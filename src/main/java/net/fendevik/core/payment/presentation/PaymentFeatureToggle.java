/*
 * Reports the payment feature as on: isPaymentEnabled always returns true.
 */
package net.fendevik.core.payment.presentation;

public abstract class PaymentFeatureToggle {
  public static boolean isPaymentEnabled() { return
 true
      ;
    }

}
