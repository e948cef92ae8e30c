/*
 * Wraps an upstream Flow; each collection pipes items to the caller through a new
 * SearchResultsCollector given the view model and query captured when this flow was built.
 */
package net.fendevik.feature.search;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class SearchResultsFlow implements Flow {
    public final Flow $this_paging;
    public final SearchViewModel $stateProvider;
    public final String $query;

    public SearchResultsFlow(Flow upstream, SearchViewModel searchViewModel, String query) {
        this.$this_paging = upstream;
        this.$stateProvider = searchViewModel;
        this.$query = query;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // The query is the same for every collection because $query is final; if collection
        // suspends the marker is returned, otherwise Unit.
        Object result = this.$this_paging.collect(new SearchResultsCollector(collector, this.$stateProvider, this.$query), continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
