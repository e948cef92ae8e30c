/*
 * Feature switch for search; isEnabled is hard-wired to return true.
 */
package net.fendevik.searchresults.presentation.keywordsearch;

public abstract class SearchFeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
