/*
 * Holds string resource ids in static fields, so code can read them through this class by name.
 * The unqualified R resolves to the R class of this same package.
 */
package com.zenrara.search;

/** Resource ids that callers read by name, each pointing at the resource of that name. */
public abstract class SearchResources {
    /**
     * The fields are not final. Each takes R's id when the class loads, and any caller can
     * reassign it.
     */
    public static int emptyTitle = R.string.empty_title;
    public static int errorTitle = R.string.error_title;
    public static int productsTitle = R.string.products_title;
    public static int retryLabel = R.string.retry_label;
    public static int searchAllEmptyTitle = R.string.search_all_empty_title;
    public static int searchEmptyButtonText = R.string.search_empty_button_text;
    public static int searchHistoryTitle = R.string.search_history_title;
    public static int searchResultsEmptyTitle = R.string.search_results_empty_title;
    public static int searchResultsFor = R.string.search_results_for;
    public static int searchStoresEmptyBody = R.string.search_stores_empty_body;
    public static int searchStoresEmptyQuantityTitle = R.string.search_stores_empty_quantity_title;
    public static int searchStoresEmptyTitle = R.string.search_stores_empty_title;
    public static int searchTitle = R.string.search_title;
    /**
     * This field and trending_stores_title keep snake_case names, so callers must use those exact
     * names.
     */
    public static int search_stores_title = R.string.search_stores_title;
    public static int trendingProducts = R.string.trending_products;
    public static int trending_stores_title = R.string.trending_stores_title;
}
