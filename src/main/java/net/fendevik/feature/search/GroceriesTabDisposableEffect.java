/*
 * On disposal, reports the list's first visible item index and its scroll offset through the tab
 * scroll callback, tagged with the Groceries tab type.
 */
package net.fendevik.feature.search;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.DisposableEffectResult;

import kotlin.jvm.functions.Function1;

import net.fendevik.feature.search.presentation.data.SearchTabType;

public final class GroceriesTabDisposableEffect implements DisposableEffectResult {
    public final Function1 $onTabScrollChanged;
    public final LazyListState $listState;

    public GroceriesTabDisposableEffect(Function1 onTabScrollChanged, LazyListState lazyListState) {
        this.$onTabScrollChanged = onTabScrollChanged;
        this.$listState = lazyListState;
    }

    @Override
    public final void dispose() {
        this.$onTabScrollChanged.invoke(new SaveScrollPosition(this.$listState.getFirstVisibleItemIndex(), this.$listState.getFirstVisibleItemScrollOffset(), SearchTabType.Groceries));
    }
}
