/*
 * Reports the checkout feature switch; isEnabled always returns true.
 */
package net.fendevik.cart.payment.presentation.viewmodels;

public abstract class CheckoutFlags {
    public static boolean isEnabled() {
        return true;
    }
}
