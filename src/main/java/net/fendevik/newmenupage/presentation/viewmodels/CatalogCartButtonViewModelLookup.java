/*
 * Keeps one view model's fully qualified class name in a mutable static field.
 */
package net.fendevik.newmenupage.presentation.viewmodels;

public abstract class CatalogCartButtonViewModelLookup {
    public static String viewModelClassName = "net.fendevik.newmenupage.presentation.viewmodels.CatalogCartButtonViewModel";
}
