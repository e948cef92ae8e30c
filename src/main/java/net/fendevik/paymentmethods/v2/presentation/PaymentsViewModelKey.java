/*
 * Holds the PaymentsViewModel fully qualified class name in a public static field.
 */
package net.fendevik.paymentmethods.v2.presentation;

public abstract class PaymentsViewModelKey {
  public static String className = "net.fendevik.paymentmethods.v2.presentation.PaymentsViewModel";
}
