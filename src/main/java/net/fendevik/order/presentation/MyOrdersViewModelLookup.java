/*
 * Keeps one view model's fully qualified class name in a non-final static field.
 */
package net.fendevik.order.presentation;

public abstract class MyOrdersViewModelLookup {
    public static String viewModelClassName = "net.fendevik.order.presentation.MyOrdersViewModel";
}
