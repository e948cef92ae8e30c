/*
 * Callback for a changed search query. It keeps the view model, coroutine scope, queryState,
 * expandedState and list state. On each call it casts its argument to String and forwards it with
 * them to SearchScreenKt.invokeQueryChanged, returning that result.
 */
package net.fendevik.searchresults.presentation.keywordsearch;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.k0;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.N;

public final class SearchQueryChangedLambda implements Function1 {

    public final SearchViewModel viewModel;    public final N coroutineScope;
    public final k0 queryState;    public final k0 expandedState;
    public final LazyListState listState;

    public SearchQueryChangedLambda(SearchViewModel viewModel,
                                N coroutineScope,
                                k0 queryState,
                                k0 expandedState,
                                LazyListState listState) {
        this.viewModel = viewModel;         this.coroutineScope = coroutineScope;
        this.queryState = queryState;        this.expandedState = expandedState;
        this.listState = listState;
    }

    /**
     * A non-String argument throws ClassCastException; null passes the cast and is forwarded as
     * is.
     */
    @Override public final Object invoke(Object q) { return SearchScreenKt.invokeQueryChanged(viewModel, coroutineScope, queryState, expandedState, listState, (String) q); }
}
