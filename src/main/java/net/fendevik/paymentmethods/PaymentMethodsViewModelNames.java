/*
 * Keeps one view model class name in a public, non-final static string.
 */
package net.fendevik.paymentmethods;

public abstract class PaymentMethodsViewModelNames {
    public static String viewModelClassName = "net.fendevik.paymentmethods.PaymentMethodsViewModel";
}
