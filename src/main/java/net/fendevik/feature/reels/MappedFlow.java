/*
 * Flow whose collection runs the source flow into a PagingDataTransformFlow that wraps the
 * downstream collector, one wrapper per collect call.
 */
package net.fendevik.feature.reels;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collects [source] through a [PagingDataTransformFlow] wrapping the downstream collector.
 */
public final class MappedFlow implements Flow {
  public final Flow source;
  public MappedFlow(Flow source) {
    this.source = source;
  }
  @Override
  public final Object collect(FlowCollector collector, Continuation continuation) {
    final Object collectResult = this.source.collect(new PagingDataTransformFlow(collector), continuation);
    // Returns the suspension marker unchanged when the source suspended, and Unit once collection
    // has completed.
    return collectResult == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collectResult : Unit.INSTANCE;
  }
}
