/*
 * Wraps an upstream Flow so that each collection routes its items to the caller through a new
 * QueryLengthFilterFlow collector.
 */
package net.fendevik.feature.search;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MappedFlow implements Flow {
    public final Flow $this_map;

    public MappedFlow(Flow upstream) {
        this.$this_map = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // Returning the suspension marker as is lets the coroutine resume later; any completed
        // result is replaced by Unit, as Flow.collect expects.
        Object result = this.$this_map.collect(new QueryLengthFilterFlow(collector), continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
