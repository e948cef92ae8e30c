package net.fendevik.feature.search;

/**
 * Abstract holder of static int ids. The fields are not final, so any code can reassign them.
 */
public abstract class SearchStringRes {
    public static int searchHint = 2132018375;
    public static int noResults = 2132018623;
    public static int restaurantsLabel = 2132018646;
    public static int restaurantItemsLabel = 2132018738;
    public static int groceriesLabel = 2132018739;
    public static int groceryItemsLabel = 2132018842;
    public static int searchError = 2132018869;
    public static int retryLabel = 2132018871;
    public static int loadMoreLabel = 2132018988;

    // Members that callers read by name, each pointing at the resource of that name.
    public static int recentSearchesTitle = R.string.recent_searches_title;
}
