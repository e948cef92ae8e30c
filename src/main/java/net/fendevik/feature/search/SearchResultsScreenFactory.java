/*
 * Stores the arguments for SearchScreenKt2.updateSearchContent, including a $scrollState, and
 * replays them when invoked with a Composer and an Integer. The captured values are fixed at
 * construction, so each invoke reuses the same modifier, state, paging lists, callbacks, tab index
 * and flags.
 */
package net.fendevik.feature.search;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.paging.compose.LazyPagingItems;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SearchResultsScreenFactory implements Function2 {
    public final Function1 $onItemClick;
    public final Function1 $onTabChange;
    public final Modifier $modifier;
    public final int $$changed1;
    public final int $tabIndex;
    public final LazyPagingItems $groceriesPagingItems;
    public final LazyPagingItems $groceryItemsPagingItems;
    public final LazyPagingItems $restaurantItemsPagingItems;
    public final LazyPagingItems $restaurantsPagingItems;
    public final SearchScreenState2 $searchState;
    public final androidx.compose.runtime.i1 $scrollState;

    public SearchResultsScreenFactory(Modifier modifier, SearchScreenState2 searchScreenState, LazyPagingItems restaurantsLazyPagingItems, LazyPagingItems restaurantItemsPagingItems, LazyPagingItems groceriesPagingItems, LazyPagingItems groceryItemsPagingItems, Function1 onItemClick, Function1 onTabChange, androidx.compose.runtime.i1 listState, int tabIndex, int changed) {
        this.$modifier = modifier;
        this.$searchState = searchScreenState;
        this.$restaurantsPagingItems = restaurantsLazyPagingItems;
        this.$restaurantItemsPagingItems = restaurantItemsPagingItems;
        this.$groceriesPagingItems = groceriesPagingItems;
        this.$groceryItemsPagingItems = groceryItemsPagingItems;
        this.$onItemClick = onItemClick;
        this.$onTabChange = onTabChange;
        // The constructor parameter named listState is what ends up in $scrollState.
        this.$scrollState = listState;
        this.$tabIndex = tabIndex;
        this.$$changed1 = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Casts the two arguments to Composer and Integer, throwing ClassCastException for other
        // types, and returns whatever updateSearchContent returns.
        return SearchScreenKt2.updateSearchContent(this.$modifier, this.$searchState, this.$restaurantsPagingItems, this.$restaurantItemsPagingItems, this.$groceriesPagingItems, this.$groceryItemsPagingItems, this.$onItemClick, this.$onTabChange, this.$scrollState, this.$tabIndex, this.$$changed1, (Composer) obj, (Integer) obj2);
    }
}
