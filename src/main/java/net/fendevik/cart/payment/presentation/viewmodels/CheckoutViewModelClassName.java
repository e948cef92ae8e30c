/*
 * Holds the fully qualified checkout view model class name in a public, non-final static string.
 */
package net.fendevik.cart.payment.presentation.viewmodels;

public abstract class CheckoutViewModelClassName {

    public static String checkoutViewModelClassName =
            "net.fendevik.cart.payment.presentation.viewmodels.CheckoutViewModel";
}
