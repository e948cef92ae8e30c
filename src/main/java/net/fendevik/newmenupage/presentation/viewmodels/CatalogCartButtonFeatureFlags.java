/*
 * Offers a static switch whose isEnabled result is hard-coded to true.
 */
package net.fendevik.newmenupage.presentation.viewmodels;

public abstract class CatalogCartButtonFeatureFlags {

    public static boolean isEnabled() {
        return true;
    }
}
