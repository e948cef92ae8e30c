/*
 * Composable content lambda for the store info header. It captures visibility and enabled flags,
 * the filter, back, search and filter callbacks, a badge flag and a count. It forwards them with
 * the Composer and flags to StoreInfoHeaderSectionKt.StoreInfoHeaderSectionWithFlags.
 */
package net.fendevik.feature.grocery;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.fendevik.core.ui.presentation.data.UiRestaurant;

public final class GroceryToolbarLambda implements Function2 {
    public final boolean isVisible;
    public final boolean isEnabled;
    public final UiRestaurant filter;
    public final Function1 onBackClick;
    public final Function1 onSearchClick;
    public final Function1 onFilterClick;
    public final boolean showBadge;
    public final int count;

    public GroceryToolbarLambda(boolean isVisible, boolean isEnabled, UiRestaurant filter, Function1 onBackClick, Function1 onSearchClick, Function1 onFilterClick, boolean showBadge, int count) {
        this.isVisible = isVisible;
        this.isEnabled = isEnabled;
        this.filter = filter;
        this.onBackClick = onBackClick;
        this.onSearchClick = onSearchClick;
        this.onFilterClick = onFilterClick;
        this.showBadge = showBadge;
        this.count = count;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is cast to Integer before the call, so any other type throws
        // ClassCastException.
        return StoreInfoHeaderSectionKt.StoreInfoHeaderSectionWithFlags(isVisible, isEnabled, filter, onBackClick, onSearchClick, onFilterClick, showBadge, count, (Composer) obj, (Integer) obj2);
    }
}
