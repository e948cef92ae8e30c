/*
 * Holds that same qualified name string in its own separate non-final static field.
 */
package net.fendevik.cart.countdown.presentation;

public abstract class CountdownCartViewModelKey
{

    public static String key = "net.fendevik.cart.countdown.presentation.CountdownCartViewModel";
}
