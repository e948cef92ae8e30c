/*
 * Holds the fully qualified pre-payment loading view model class name, kept in the manipulation
 * package, as a public static string.
 */
package net.fendevik.cart.prePaymentLoading.presentation.manipulation;

public abstract class PrePaymentLoadingViewModelClassName {

  public static String prePaymentLoadingViewModelClassName =
      "net.fendevik.cart.prePaymentLoading.presentation.manipulation.PrePaymentLoadingViewModel";
}
