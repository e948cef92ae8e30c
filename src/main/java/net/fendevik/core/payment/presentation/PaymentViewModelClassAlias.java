/*
 * Holds the PaymentViewModel fully qualified class name in a mutable static string.
 */
package net.fendevik.core.payment.presentation;

public abstract class PaymentViewModelClassAlias {
  public static String viewModelClassNameAlias = "net.fendevik.core.payment.presentation.PaymentViewModel";
}
