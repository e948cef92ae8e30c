/*
 * When disposed, reports the list's scroll position to onEvent as a SaveScrollPosition made from
 * listState.r(), listState.s() and VerticalTabType.RESTAURANTS. Both values are read at dispose
 * time.
 */
package net.fendevik.feature.home;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.DisposableEffectResult;

import kotlin.jvm.functions.Function1;

public final class RestaurantsListDisposeEffect implements DisposableEffectResult {
    public final Function1 onEvent;
    public final LazyListState listState;

    public RestaurantsListDisposeEffect(Function1 onEvent, LazyListState listState) {
        this.onEvent = onEvent;
        this.listState = listState;
    }

    @Override
    public final void dispose() {
        this.onEvent.invoke(new SaveScrollPosition(this.listState.r(), this.listState.s(), VerticalTabType.RESTAURANTS));
    }
}
