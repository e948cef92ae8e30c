/*
 * Composable content lambda for the categories list. It captures items, the filter and its state,
 * loading and empty flags, the grid scroll state, an error, item, favourite and retry callbacks, a
 * nullable favourite flag, a dismiss callback, and three layout ints. It forwards them, with the
 * Composer and flags Compose supplies, to GroceryCategoriesGridKt.updateGroceryCategoriesList, and
 * adds no logic of its own.
 */
package net.fendevik.feature.grocery;

import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.fendevik.core.common.data.FendevikError;
import net.fendevik.core.ui.presentation.data.UiRestaurant;

public final class GroceryScreenContentLambda implements Function2 {
    public final List items;
    public final UiRestaurant filter;
    public final UICouponsList filterState;
    public final boolean isLoading;
    public final LazyGridState listState;
    /**
     * error is a reference and isFavourite is a boxed Boolean, so either may be null; both are
     * passed through unchanged.
     */
    public final FendevikError error;
    public final Function1 onItemClick;
    public final Function1 onFavouriteClick;
    public final Function1 onRetryClick;
    public final boolean isEmpty;
    public final Boolean isFavourite;
    public final Function0 onDismiss;
    public final int columns;
    public final int spacing;
    public final int padding;

    public GroceryScreenContentLambda(List items, UiRestaurant filter, UICouponsList filterState, boolean isLoading, LazyGridState listState, FendevikError error, Function1 onItemClick, Function1 onFavouriteClick, Function1 onRetryClick, boolean isEmpty, Boolean isFavourite, Function0 onDismiss, int columns, int spacing, int padding) {
        this.items = items;
        this.filter = filter;
        this.filterState = filterState;
        this.isLoading = isLoading;
        this.listState = listState;
        this.error = error;
        this.onItemClick = onItemClick;
        this.onFavouriteClick = onFavouriteClick;
        this.onRetryClick = onRetryClick;
        this.isEmpty = isEmpty;
        this.isFavourite = isFavourite;
        this.onDismiss = onDismiss;
        this.columns = columns;
        this.spacing = spacing;
        this.padding = padding;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is cast to Integer, so any other type throws ClassCastException.
        // Captured values keep constructor order, which must match the target's parameter order.
        return GroceryCategoriesGridKt.updateGroceryCategoriesList(items, filter, filterState, isLoading, listState, error, onItemClick, onFavouriteClick, onRetryClick, isEmpty, isFavourite, onDismiss, columns, spacing, padding, (Composer) obj, (Integer) obj2);
    }
}
