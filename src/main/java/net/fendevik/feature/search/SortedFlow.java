/*
 * Wraps an upstream Flow so each collection sends items to the caller through a new
 * PagingDataFilterFlow built with the view model and query stored here.
 */
package net.fendevik.feature.search;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class SortedFlow implements Flow {
    public final Flow $this_filter;
    public final SearchViewModel $stateProvider;
    public final String $query;

    public SortedFlow(Flow upstream, SearchViewModel searchViewModel, String query) {
        this.$this_filter = upstream;
        this.$stateProvider = searchViewModel;
        this.$query = query;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // A fresh collector is created per collect from the same final view model and query; the
        // suspension marker is handed back as is and any other result becomes Unit.
        Object result = this.$this_filter.collect(new PagingDataFilterFlow(collector, this.$stateProvider, this.$query), continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
