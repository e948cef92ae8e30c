/*
 * Wraps an upstream Flow so each collect call feeds upstream items to the caller through a fresh
 * TransformingPagingDataFlow collector.
 */
package net.fendevik.feature.search;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FilteredFlow implements Flow {
    public final Flow $this_filter;

    public FilteredFlow(Flow upstream) {
        this.$this_filter = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // A new wrapper is made on every collect, so separate collections share no wrapper; the
        // suspension marker is passed back unchanged and any other result becomes Unit.
        Object result = this.$this_filter.collect(new TransformingPagingDataFlow(collector), continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
