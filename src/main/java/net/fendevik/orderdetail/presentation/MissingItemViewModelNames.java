/*
 * Stores a view model class name as a public, non-final static string.
 */
package net.fendevik.orderdetail.presentation;

public abstract class MissingItemViewModelNames {
    public static String viewModelClassName = "net.fendevik.orderdetail.presentation.MissingItemViewModel";
}
