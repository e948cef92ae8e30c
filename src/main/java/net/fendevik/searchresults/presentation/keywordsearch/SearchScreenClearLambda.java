/*
 * Callback for the search screen's clear action. It captures the keyboard controller, view model,
 * coroutine scope, four k0 values (query, expanded, active, results) and the list state. Each
 * invocation takes no arguments and forwards these unchanged to SearchScreenKt.invokeClearClicked,
 * returning that result. Every effect therefore comes from the captured objects.
 */
package net.fendevik.searchresults.presentation.keywordsearch;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.k0;
import androidx.compose.ui.platform.Z0;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.N;

public final class SearchScreenClearLambda implements Function0 {

    public final Z0 keyboardController;    public final SearchViewModel viewModel;
    public final N coroutineScope;    public final k0 queryState;
    public final k0 expandedState;    public final k0 activeState;
    public final k0 resultsState;    public final LazyListState listState;

    /**
     * The capture set and order are the same as in SearchScreenSubmitLambda; the two classes
     * differ only in which SearchScreenKt function they call.
     */
    public SearchScreenClearLambda(Z0 keyboardController, SearchViewModel viewModel,
                                N coroutineScope, k0 queryState, k0 expandedState,
                                k0 activeState, k0 resultsState,
        LazyListState listState) {
        this.keyboardController = keyboardController;        this.viewModel = viewModel;         this.coroutineScope = coroutineScope;
        this.queryState = queryState;        this.expandedState = expandedState;        this.activeState = activeState;
        this.resultsState = resultsState;        this.listState = listState;
    }

    @Override public final Object invoke() { return SearchScreenKt.invokeClearClicked(keyboardController, viewModel, coroutineScope, queryState, expandedState, activeState, resultsState, listState); }
}
