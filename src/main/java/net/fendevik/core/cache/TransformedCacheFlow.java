/*
 * Wraps an upstream Flow so that each collect() routes upstream values through a new
 * TransformFlowCollector, which holds the downstream collector and the stored Function1. Nothing
 * is read until collect() runs, and each call builds a fresh wrapper, so the flow can be collected
 * more than once.
 */
package net.fendevik.core.cache;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class TransformedCacheFlow implements Flow {
    /*
    * Fields
    * */
    public final Flow upstream;
    public final Function1 transform;


    /*
    * Constructors
    * */
    public TransformedCacheFlow(final Flow upstream, final Function1 transform) {
        this.upstream = upstream;
        this.transform = transform;
    }


    /*
    * Functionalities
    * */
    @Override
    public Object collect(final FlowCollector collector, Continuation continuation) {
        Object result = this.upstream.collect(new TransformFlowCollector(collector, this.transform), continuation);
        // The suspension marker goes back unchanged so the caller suspends; a finished collection
        // returns Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
