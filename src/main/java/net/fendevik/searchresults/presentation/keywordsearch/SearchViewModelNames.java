/*
 * Holds the search view model's fully qualified class name in a static, non-final string.
 */
package net.fendevik.searchresults.presentation.keywordsearch;

public abstract class SearchViewModelNames {
    public static String searchViewModelClassName = "net.fendevik.searchresults.presentation.keywordsearch.SearchViewModel";
}
