/*
 * Holds the same PaymentsViewModel class name string as PaymentsViewModelKey does.
 */
package net.fendevik.paymentmethods.v2.presentation;

public abstract class PaymentsViewModelTag {
  public static String className = "net.fendevik.paymentmethods.v2.presentation.PaymentsViewModel";
}
