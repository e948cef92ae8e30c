/*
 * Grid-builder lambda that captures list items, the filter and its state, loading and last-page
 * flags, refresh and load-more callbacks, the grid scroll state, a trigger holder and an
 * item-click handler. It passes all of them, together with the object it receives, to
 * GroceryCategoriesGridKt.buildCategoriesGrid.
 */
package net.fendevik.feature.grocery;

import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.foundation.lazy.grid.x;
import androidx.compose.runtime.i1;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import net.fendevik.core.ui.presentation.data.UiRestaurant;

public final class GroceryGridContentLambda implements Function1 {
    public final List items;
    public final UiRestaurant filter;
    public final UICouponsList filterState;
    public final boolean isLoading;
    /**
     * isLastPage is a boxed Boolean, so it can be null, and it is forwarded as-is.
     */
    public final Boolean isLastPage;
    public final Function0 onRefresh;
    public final Function1 onLoadMore;
    public final LazyGridState listState;
    public final i1 scrollTrigger;
    public final Function1 onItemClick;

    public GroceryGridContentLambda(List items, UiRestaurant filter, UICouponsList filterState, boolean isLoading, Boolean isLastPage, Function0 onRefresh, Function1 onLoadMore, LazyGridState listState, i1 scrollTrigger, Function1 onItemClick) {
        this.items = items;
        this.filter = filter;
        this.filterState = filterState;
        this.isLoading = isLoading;
        this.isLastPage = isLastPage;
        this.onRefresh = onRefresh;
        this.onLoadMore = onLoadMore;
        this.listState = listState;
        this.scrollTrigger = scrollTrigger;
        this.onItemClick = onItemClick;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The single argument is cast to x, so any other type throws ClassCastException before the
        // builder runs.
        return GroceryCategoriesGridKt.buildCategoriesGrid(items, filter, filterState, isLoading, isLastPage, onRefresh, onLoadMore, listState, scrollTrigger, onItemClick, (x) obj);
    }
}
