/*
 * Flow that, on each collect, wraps the downstream collector in a new TrimmingFlowCollector and
 * collects upstream into it. It returns COROUTINE_SUSPENDED unchanged when upstream suspends and
 * Unit when collection finishes.
 */
package net.fendevik.feature.grocery;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class WrappedFlow implements Flow {
    public final Flow upstream;

    public WrappedFlow(Flow upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object collect = this.upstream.collect(new TrimmingFlowCollector(collector), continuation);
        return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
    }
}
