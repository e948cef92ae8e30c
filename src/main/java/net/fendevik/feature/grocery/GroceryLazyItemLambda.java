/*
 * Lazy-list builder lambda that captures a details state, a cart input, an enabled flag, three
 * callbacks and four state holders. It passes them, together with the object it receives, to
 * MenuItemDetailsListSectionsKt.buildListContent.
 */
package net.fendevik.feature.grocery;

import androidx.compose.foundation.lazy.u;
import androidx.compose.runtime.i1;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class GroceryLazyItemLambda implements Function1 {
    public final MenuItemDetailsState state;
    public final CartItemInput items;
    public final boolean isEnabled;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final Function1 onItemClick;
    public final i1 selectedState;
    public final i1 expandedState;
    public final i1 loadingState;
    public final i1 errorState;

    public GroceryLazyItemLambda(MenuItemDetailsState state, CartItemInput items, boolean isEnabled, Function0 onClick, Function0 onLongClick, Function1 onItemClick, i1 selectedState, i1 expandedState, i1 loadingState, i1 errorState) {
        this.state = state;
        this.items = items;
        this.isEnabled = isEnabled;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onItemClick = onItemClick;
        this.selectedState = selectedState;
        this.expandedState = expandedState;
        this.loadingState = loadingState;
        this.errorState = errorState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument is cast to u, so any other type throws ClassCastException. All captured
        // values pass through unchanged, in constructor order.
        return MenuItemDetailsListSectionsKt.buildListContent(state, items, isEnabled, onClick, onLongClick, onItemClick, selectedState, expandedState, loadingState, errorState, (u) obj);
    }
}
