/*
 * Flow that, on each collect, wraps the downstream collector in a new PagingDataTransformer and
 * collects upstream into it. It returns the COROUTINE_SUSPENDED marker unchanged when upstream
 * suspends and Unit when collection finishes.
 */
package net.fendevik.feature.home;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class HomeFlowWrapper implements Flow {
    public final Flow upstream;

    public HomeFlowWrapper(Flow upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object collect = this.upstream.collect(new PagingDataTransformer(collector), continuation);
        return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
    }
}
