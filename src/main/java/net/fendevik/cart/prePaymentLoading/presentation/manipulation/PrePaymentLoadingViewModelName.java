/*
 * Holds the pre-payment loading view model name, the same string as
 * PrePaymentLoadingViewModelClassName.
 */
package net.fendevik.cart.prePaymentLoading.presentation.manipulation;

public abstract class PrePaymentLoadingViewModelName {

  public static String prePaymentLoadingViewModelName =
      "net.fendevik.cart.prePaymentLoading.presentation.manipulation.PrePaymentLoadingViewModel";
}
