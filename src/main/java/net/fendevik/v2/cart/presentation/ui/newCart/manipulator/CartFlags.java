/*
 * A feature switch whose isEnabled returns true on every call, unconditionally.
 */
package net.fendevik.v2.cart.presentation.ui.newCart.manipulator;

public abstract class CartFlags {
    public static boolean isEnabled() {
        return true;
    }
}
