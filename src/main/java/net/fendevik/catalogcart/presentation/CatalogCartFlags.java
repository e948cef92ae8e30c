/*
 * Reports the catalog cart feature switch; isEnabled always returns true.
 */
package net.fendevik.catalogcart.presentation;

public abstract class CatalogCartFlags {
    public static boolean isEnabled() {
        return true;
    }
}
