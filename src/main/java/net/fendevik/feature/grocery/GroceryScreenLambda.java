/*
 * Composable content lambda for the store error screen. It captures the screen state, the filter,
 * a loading flag, item, retry and favourite callbacks, an error, a nullable favourite flag and two
 * layout ints. It forwards them, with the Composer and change flags, to
 * GroceryStoreErrorScreenKt.GroceryStoreErrorScreenWithFlags.
 */
package net.fendevik.feature.grocery;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.fendevik.core.common.data.FendevikError;
import net.fendevik.core.ui.presentation.data.UiRestaurant;

public final class GroceryScreenLambda implements Function2 {
    public final UICouponsList state;
    public final UiRestaurant filter;
    public final boolean isLoading;
    public final Function1 onItemClick;
    public final FendevikError error;
    public final Function0 onRetry;
    public final Boolean isFavourite;
    public final Function0 onFavouriteClick;
    public final int columns;
    public final int spacing;

    public GroceryScreenLambda(UICouponsList state, UiRestaurant filter, boolean isLoading, Function1 onItemClick, FendevikError error, Function0 onRetry, Boolean isFavourite, Function0 onFavouriteClick, int columns, int spacing) {
        this.state = state;
        this.filter = filter;
        this.isLoading = isLoading;
        this.onItemClick = onItemClick;
        this.error = error;
        this.onRetry = onRetry;
        this.isFavourite = isFavourite;
        this.onFavouriteClick = onFavouriteClick;
        this.columns = columns;
        this.spacing = spacing;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // No logic runs here. Argument order must match the target's parameters, so reordering
        // fields or constructor parameters needs a matching change at the call.
        return GroceryStoreErrorScreenKt.GroceryStoreErrorScreenWithFlags(state, filter, isLoading, onItemClick, error, onRetry, isFavourite, onFavouriteClick, columns, spacing, (Composer) obj, (Integer) obj2);
    }
}
