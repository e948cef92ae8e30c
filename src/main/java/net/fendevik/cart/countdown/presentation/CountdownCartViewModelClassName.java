/*
 * Holds the CountdownCartViewModel fully qualified name in a non-final static field.
 */
package net.fendevik.cart.countdown.presentation;

public abstract class CountdownCartViewModelClassName
{
    public static String className = "net.fendevik.cart.countdown.presentation.CountdownCartViewModel";
}
