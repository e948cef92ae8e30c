/*
 * Flow whose collection runs the upstream flow into a PagingDataMapper that wraps the downstream
 * collector together with the view model.
 */
package net.fendevik.feature.reels;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collects [upstream] through a [PagingDataMapper] bound to [filter].
 */
public final class FilteredFlow implements Flow {
  public final Flow upstream;
  public final ReelsViewModel filter;
  public FilteredFlow(Flow upstream, ReelsViewModel filter) {
    this.upstream = upstream;
    this.filter = filter;
  }
  @Override
  public final Object collect(FlowCollector collector, Continuation continuation) {
    // Each collect builds a fresh mapper, so separate collections share no mapper state.
    Object result = this.upstream.collect(new PagingDataMapper(collector, this.filter), continuation);
    // If the upstream suspended, the suspension marker is returned so the coroutine resumes later;
    // otherwise collection has finished and Unit is returned.
    return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
  }
}
