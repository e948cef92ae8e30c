/*
 * Holds the fully qualified payment cards view model class name in a public, non-final static
 * string.
 */
package net.fendevik.cart.payment.presentation.viewmodels;

public abstract class PaymentCardsViewModelClassName {

  public static String paymentCardsViewModelClassName =
      "net.fendevik.cart.payment.presentation.viewmodels.PaymentCardsViewModel";
}
