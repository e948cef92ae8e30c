/*
 * Content lambda for a lazy list: given a scope, it casts it to androidx.compose.foundation.lazy.u
 * and calls HomeScreenKt.groceryLazyColumn with the stored state, paging items, both callbacks and
 * both list states. It returns that call's result as is.
 */
package net.fendevik.feature.home;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.u;
import androidx.paging.compose.LazyPagingItems;

import kotlin.jvm.functions.Function1;

public final class PagingTabsListContent implements Function1 {
    public final HomeScreenState state;
    public final LazyPagingItems items;
    public final Function1 onNavigate;
    public final Function1 onEvent;
    public final LazyListState firstListState;
    public final LazyListState secondListState;

    public PagingTabsListContent(HomeScreenState state, LazyPagingItems items, Function1 onNavigate, Function1 onEvent, LazyListState firstListState, LazyListState secondListState) {
        this.state = state;
        this.items = items;
        this.onNavigate = onNavigate;
        this.onEvent = onEvent;
        this.firstListState = firstListState;
        this.secondListState = secondListState;
    }

    @Override
    public final Object invoke(Object scope) {
        // Arguments keep a fixed order: onNavigate before onEvent, and firstListState before
        // secondListState. Swapping either pair would wire callbacks or scroll states to the wrong
        // role. A scope of any other type throws ClassCastException first.
        return HomeScreenKt.groceryLazyColumn(this.state, this.items, this.onNavigate, this.onEvent, this.firstListState, this.secondListState, (u) scope);
    }
}
