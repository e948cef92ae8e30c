/*
 * Holds the PaymentViewModel fully qualified class name in a mutable static string.
 */
package net.fendevik.core.payment.presentation;

public abstract class PaymentViewModelClassName {
  public static String viewModelClassName = "net.fendevik.core.payment.presentation.PaymentViewModel";
}
