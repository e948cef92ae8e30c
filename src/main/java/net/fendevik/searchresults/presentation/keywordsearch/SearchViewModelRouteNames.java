/*
 * Route name for the search view model; it is the same string as SearchViewModelNames holds.
 */
package net.fendevik.searchresults.presentation.keywordsearch;

public abstract class SearchViewModelRouteNames {
    public static String searchViewModelRouteName = "net.fendevik.searchresults.presentation.keywordsearch.SearchViewModel";
}
