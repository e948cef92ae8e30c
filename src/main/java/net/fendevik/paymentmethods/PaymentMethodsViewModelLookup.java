/*
 * Stores a view model's fully qualified class name in a mutable static field.
 */
package net.fendevik.paymentmethods;

public abstract class PaymentMethodsViewModelLookup {
    public static String viewModelClassName = "net.fendevik.paymentmethods.PaymentMethodsViewModel";
}
