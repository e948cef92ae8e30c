/*
 * Wraps an upstream Flow so that each collect() forwards upstream values through a new
 * ListMappingCollector around the downstream collector.
 */
package net.fendevik.core.cache;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class UnitCacheFlow implements Flow {
    /*
    * Fields
    * */
    public final Flow upstream;


    /*
    * Constructors
    * */
    public UnitCacheFlow(final Flow upstream) {
        this.upstream = upstream;
    }


    /*
    * Functionalities
    * */
    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.upstream.collect(new ListMappingCollector(collector), continuation);
        // The suspension marker goes back unchanged so the caller suspends; a finished collection
        // returns Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
