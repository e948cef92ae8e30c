/*
 * Holds the payment cards view model name, the same string as PaymentCardsViewModelClassName.
 */
package net.fendevik.cart.payment.presentation.viewmodels;

public abstract class PaymentCardsViewModelName {

  public static String paymentCardsViewModelName =
      "net.fendevik.cart.payment.presentation.viewmodels.PaymentCardsViewModel";
}
