/*
 * One-argument lambda holding menu item details state, its content, an enabled flag, retry, back
 * and item-click callbacks, and four androidx.compose.runtime.i1 holders. Each invoke forwards all
 * of them, plus its argument cast to androidx.compose.foundation.lazy.u, to
 * MenuItemDetailsListSectionsKt.buildSections and returns that call's result.
 */
package net.fendevik.feature.menu;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MenuLazyContent implements Function1 {
    public final MenuItemDetailsState state;

    public final ItemDetailsContent metadata;

    public final boolean enabled;

    public final Function0 onRetry;

    public final Function0 onBack;

    public final Function1 onItemClick;

    public final androidx.compose.runtime.i1 expandedState;

    public final androidx.compose.runtime.i1 selectedState;

    public final androidx.compose.runtime.i1 visibleState;

    public final androidx.compose.runtime.i1 loadingState;

    public MenuLazyContent(MenuItemDetailsState state,
                           ItemDetailsContent metadata,
                           boolean enabled,
                           Function0 onRetry,
                           Function0 onBack,
                           Function1 onItemClick,
                           androidx.compose.runtime.i1 expandedState,
                           androidx.compose.runtime.i1 selectedState,
                           androidx.compose.runtime.i1 visibleState,
                           androidx.compose.runtime.i1 loadingState) {
        this.state = state;
        this.metadata = metadata;
        this.enabled = enabled;
        this.onRetry = onRetry;
        this.onBack = onBack;
        this.onItemClick = onItemClick;
        this.expandedState = expandedState;
        this.selectedState = selectedState;
        this.visibleState = visibleState;
        this.loadingState = loadingState;
    }

    /**
     * The argument goes last and is cast without a check, so any other type throws
     * ClassCastException; the captured fields are final, so every call builds sections from the
     * same state and callbacks until a new instance replaces this one.
     */
    @Override
    public final Object invoke(Object p0) {
        return MenuItemDetailsListSectionsKt.buildSections(this.state, this.metadata, this.enabled, this.onRetry, this.onBack, this.onItemClick, this.expandedState, this.selectedState, this.visibleState, this.loadingState, (androidx.compose.foundation.lazy.u) p0);
    }
}
