/*
 * Flow stage chained after a FlagMapFlow. Collecting it collects the source through a
 * FlagsDecodingFlow that wraps the downstream collector and the FeatureFlagsStore. If the source
 * returns the coroutine-suspended marker, that marker is passed up so the caller suspends; any
 * other result becomes Unit.
 */
package net.fendevik.core.flagvent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlagFilterFlow implements Flow {
    public final FlagMapFlow source;
    public final FeatureFlagsStore filterTransform;

    public FlagFilterFlow(FlagMapFlow source, FeatureFlagsStore filterTransform) {
        this.source = source;
        this.filterTransform = filterTransform;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object collect = this.source.collect(new FlagsDecodingFlow(collector, this.filterTransform), continuation);
        return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
    }
}
