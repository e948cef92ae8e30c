/*
 * Holds one view model's fully qualified class name in a reassignable static field.
 */
package net.fendevik.orderdetail.presentation;

public abstract class MissingItemViewModelLookup {
    public static String viewModelClassName = "net.fendevik.orderdetail.presentation.MissingItemViewModel";
}
