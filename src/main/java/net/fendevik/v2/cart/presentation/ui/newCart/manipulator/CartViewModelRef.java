/*
 * Exposes the same fully qualified class name in a static, reassignable field.
 */
package net.fendevik.v2.cart.presentation.ui.newCart.manipulator;

public abstract class CartViewModelRef {
    public static String className = "net.fendevik.v2.cart.presentation.ui.newCart.manipulator.CartViewModel";
}
