/*
 * Holds the same class name string as SearchResultsViewModelKey, in a public, non-final static
 * field.
 */
package net.fendevik.searchresults.presentation.typedsearch;

public abstract class SearchResultsViewModelName {
    public static String viewModelClassName = "net.fendevik.searchresults.presentation.typedsearch.SearchResultsViewModel";
}
