/*
 * Flow wrapper that, on each collect, collects the source flow through a new StickyHeaderCollector
 * built from the downstream collector, the LazyListState and the i1 value, so each collector gets
 * its own wrapper.
 */
package net.fendevik.feature.menu;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ScrollStateFlow implements Flow {

    public final Flow source;

    public final LazyListState listState;

    public final androidx.compose.runtime.i1 visibility;

    public ScrollStateFlow(Flow source,
                           LazyListState lazyListState,
                           androidx.compose.runtime.i1 visibility) {
        this.source = source;
        this.listState = lazyListState;
        this.visibility = visibility;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.source.collect(new StickyHeaderCollector(collector, this.listState, this.visibility), continuation);
        // Passes COROUTINE_SUSPENDED through so the caller suspends; any other result means
        // collection finished and becomes Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
