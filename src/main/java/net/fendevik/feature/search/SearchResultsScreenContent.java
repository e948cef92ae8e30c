/*
 * Captures every argument of a search results screen call so it can later be replayed with a
 * Composer. Its invoke forwards the captured modifier, state, four paging item lists, both
 * callbacks, tab index and change flags to SearchResultsContent.searchResultsScreenWithUpdate,
 * appending the Composer and Integer it receives.
 */
package net.fendevik.feature.search;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.paging.compose.LazyPagingItems;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SearchResultsScreenContent implements Function2 {
    public final Function1 $onItemClick;
    public final Function1 $onTabChange;
    public final int $tabIndex;
    public final Modifier $modifier;
    /**
     * Passed through untouched to the target call; nothing in this class reads it.
     */
    public final int $$changed;
    public final LazyPagingItems $groceriesPagingItems;
    public final LazyPagingItems $groceryItemsPagingItems;
    public final LazyPagingItems $restaurantItemsPagingItems;
    public final LazyPagingItems $restaurantsPagingItems;
    public final SearchScreenState2 $searchState;

    public SearchResultsScreenContent(Modifier modifier, SearchScreenState2 searchScreenState, LazyPagingItems restaurantsPagingItems, LazyPagingItems restaurantItemsPagingItems, LazyPagingItems groceriesPagingItems, LazyPagingItems groceryItemsPagingItems, Function1 onItemClick, Function1 onTabChange, int tabIndex, int changed) {

        this.$modifier = modifier;
        this.$searchState = searchScreenState;
        this.$restaurantsPagingItems = restaurantsPagingItems;
        this.$restaurantItemsPagingItems = restaurantItemsPagingItems;
        this.$groceriesPagingItems = groceriesPagingItems;
        this.$groceryItemsPagingItems = groceryItemsPagingItems;
        this.$onItemClick = onItemClick;
        this.$onTabChange = onTabChange;
        this.$tabIndex = tabIndex;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Composer and the second an Integer, otherwise the casts
        // throw ClassCastException; the target's result is returned as is.
        return SearchResultsContent.searchResultsScreenWithUpdate(this.$modifier, this.$searchState, this.$restaurantsPagingItems, this.$restaurantItemsPagingItems, this.$groceriesPagingItems, this.$groceryItemsPagingItems, this.$onItemClick, this.$onTabChange, this.$tabIndex, this.$$changed, (Composer) obj, (Integer) obj2);
    }
}
