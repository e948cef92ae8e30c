/*
 * Two-argument lambda that captures what StoreMenuErrorScreenKt.StoreMenuErrorScreen takes: the
 * item list, a CouponsList2 filter, a UiRestaurant branch, a loading flag, a k0 value, selection,
 * retry and back callbacks, a nullable Boolean, a FendevikError and two int indexes. It forwards
 * them in that order with the composer and the unboxed int argument.
 */
package net.fendevik.feature.menu;

import java.util.List;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.fendevik.core.common.data.FendevikError;
import net.fendevik.core.ui.presentation.data.UiRestaurant;

public final class MenuScreenLambda implements Function2 {
    public final List items;

    public final CouponsList2 filter;

    public final UiRestaurant branch;

    public final boolean loading;

    public final androidx.compose.runtime.k0 flag;

    public final Function1 onSelect;

    public final Boolean rating;

    public final FendevikError error;

    public final Function0 onRetry;

    public final Function0 onBack;

    public final int firstIndex;

    public final int lastIndex;

    public MenuScreenLambda(
            List items,
            CouponsList2 filter,
            UiRestaurant branch,
            boolean loading,
            androidx.compose.runtime.k0 flag,
            Function1 onSelect,
            Boolean rating,
            FendevikError error,
            Function0 onRetry,
            Function0 onBack,
            int firstIndex,
            int lastIndex
    ) {
        this.items = items;
        this.filter = filter;
        this.branch = branch;
        this.loading = loading;
        this.flag = flag;
        this.onSelect = onSelect;
        this.rating = rating;
        this.error = error;
        this.onRetry = onRetry;
        this.onBack = onBack;
        this.firstIndex = firstIndex;
        this.lastIndex = lastIndex;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // p1 is cast to Integer before intValue(), so the second argument must be an Integer; the
        // screen call's result is returned as this lambda's result, and the fields are final, so
        // new screen data needs a new instance.
        return StoreMenuErrorScreenKt.StoreMenuErrorScreen(items, filter, branch, loading, flag, onSelect, rating, error, onRetry, onBack, firstIndex, lastIndex, (Composer) p0, ((Integer) p1).intValue());
    }
}
