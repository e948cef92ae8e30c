/*
 * Reports the cart items feature switch; isEnabled always returns true.
 */
package net.fendevik.cart.v2.presentation;

public abstract class CartItemsFlags {
    public static boolean isEnabled() {
        return true;
    }
}
