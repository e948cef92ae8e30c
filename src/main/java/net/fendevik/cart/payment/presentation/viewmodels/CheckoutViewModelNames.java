/*
 * Holds the checkout view model name, the same string as CheckoutViewModelClassName.
 */
package net.fendevik.cart.payment.presentation.viewmodels;

public abstract class CheckoutViewModelNames {

  public static String checkoutViewModelName =
      "net.fendevik.cart.payment.presentation.viewmodels.CheckoutViewModel";
}
