/*
 * Exposes one static check, isEnabled, which returns true unconditionally.
 */
package net.fendevik.searchresults.presentation.typedsearch;

public abstract class SearchResultsFlags {
    public static boolean isEnabled() {
        return true;
    }
}
