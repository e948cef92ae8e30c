/*
 * Holds one public, reassignable static string naming the SearchResultsViewModel class in full.
 */
package net.fendevik.searchresults.presentation.typedsearch;

public abstract class SearchResultsViewModelKey {
    public static String viewModelClassName = "net.fendevik.searchresults.presentation.typedsearch.SearchResultsViewModel";
}
