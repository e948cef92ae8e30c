/*
 * Exposes a view model class name through a mutable public static string.
 */
package net.fendevik.order.presentation;

public abstract class MyOrdersViewModelNames {
    public static String viewModelClassName = "net.fendevik.order.presentation.MyOrdersViewModel";
}
