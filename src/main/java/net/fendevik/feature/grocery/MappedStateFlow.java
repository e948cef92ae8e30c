/*
 * Flow wrapper that wraps the downstream collector in a MinLengthFilterCollector and collects the
 * source into it, instead of sending values straight to the collector.
 */
package net.fendevik.feature.grocery;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MappedStateFlow implements Flow {
    public final Flow source;

    public MappedStateFlow(Flow source) {
        this.source = source;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object objCollect = this.source.collect(new MinLengthFilterCollector(collector), continuation);
        // If the source suspended, the suspension marker is returned so the coroutine resumes
        // later; otherwise completion is reported as Unit.
        return objCollect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objCollect : Unit.INSTANCE;
    }
}
