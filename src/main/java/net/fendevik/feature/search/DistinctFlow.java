/*
 * Wraps an upstream Flow so that each collection passes its items to the caller through a new
 * TrimmingCollector built around the caller's collector.
 */
package net.fendevik.feature.search;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class DistinctFlow implements Flow {
    public final Flow $this_transform;

    public DistinctFlow(Flow upstream) {
        this.$this_transform = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // If upstream collection suspends, the suspension marker is returned so the caller
        // suspends too; otherwise collection has finished and Unit is returned.
        Object result = this.$this_transform.collect(new TrimmingCollector(collector), continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
