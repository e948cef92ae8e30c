/*
 * Flow stage that collects its source through a PreferenceFlowMapper built from the downstream
 * collector and filterKey. A suspended result from the source is returned unchanged so the caller
 * suspends; otherwise it returns Unit. FlagFilterFlow uses it as its upstream.
 */
package net.fendevik.core.flagvent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlagMapFlow implements Flow {
    public final Flow source;
    public final String filterKey;

    public FlagMapFlow(Flow source, String filterKey) {
        this.source = source;
        this.filterKey = filterKey;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object collect = this.source.collect(new PreferenceFlowMapper(collector, this.filterKey), continuation);
        return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
    }
}
