/*
 * Wraps an upstream Flow so that collecting it collects upstream through a PagingDataMapper around
 * the given collector.
 */
package net.fendevik.feature.home;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class HomeEventFlowMapper implements Flow {
    public final Flow upstream;

    public HomeEventFlowMapper(Flow upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.upstream.collect(new PagingDataMapper(collector), continuation);
        // Returns upstream's result unchanged when it equals kotlin.coroutines.intrinsics.a.f(),
        // and Unit in every other case.
        return result == kotlin.coroutines.intrinsics.a.f() ? result : Unit.INSTANCE;
    }
}
