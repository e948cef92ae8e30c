/*
 * Wraps an upstream Flow; every collection passes items to the caller through a new
 * ThrottledCollector carrying the view model and query fixed at construction.
 */
package net.fendevik.feature.search;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ThrottledFlow implements Flow {
    public final Flow $this_paging;
    public final SearchViewModel $stateProvider;
    public final String $query;

    public ThrottledFlow(Flow upstream, SearchViewModel searchViewModel, String query) {
        this.$this_paging = upstream;
        this.$stateProvider = searchViewModel;
        this.$query = query;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // Re-collecting builds another ThrottledCollector with the same view model and query; a
        // suspension marker is returned unchanged, otherwise Unit.
        Object result = this.$this_paging.collect(new ThrottledCollector(collector, this.$stateProvider, this.$query), continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
