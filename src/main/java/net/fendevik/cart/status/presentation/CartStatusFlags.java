/*
 * Reports the cart status feature switch; isEnabled always returns true.
 */
package net.fendevik.cart.status.presentation;

public abstract class CartStatusFlags {
    public static boolean isEnabled() {
        return true;
    }
}
