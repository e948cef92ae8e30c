/*
 * Wraps an upstream Flow and, on each collection, sends its items to the caller through a new
 * SearchPagingFlow that also gets the view model and query fixed at construction.
 */
package net.fendevik.feature.search;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class PagedFlow implements Flow {
    public final Flow $this_paging;
    public final SearchViewModel $stateProvider;
    public final String $query;

    public PagedFlow(Flow upstream, SearchViewModel searchViewModel, String query) {
        this.$this_paging = upstream;
        this.$stateProvider = searchViewModel;
        this.$query = query;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // Every collect builds a fresh collector from the same stored view model and query, so
        // re-collecting reuses them; a suspension marker is passed back and any other result
        // becomes Unit.
        Object result = this.$this_paging.collect(new SearchPagingFlow(collector, this.$stateProvider, this.$query), continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
