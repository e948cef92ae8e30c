/*
 * Function over a LazyListScope that calls HomeScreenKt2.restaurantsLazyColumn with the screen
 * state, paging items, both callbacks and both list states captured at construction, with the
 * scope passed last. The values are fixed per instance, the argument must be a LazyListScope or
 * the cast fails, and the callee's result is returned unchanged.
 */
package net.fendevik.feature.home;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.paging.compose.LazyPagingItems;

import kotlin.jvm.functions.Function1;

public final class BannerListContent implements Function1 {
    public final LazyListState listState;
    public final LazyPagingItems pagingItems;
    public final LazyListState secondaryListState;
    public final Function1 onBannerClick;
    public final Function1 onBannerLoaded;
    public final HomeScreenState viewState;

    public BannerListContent(HomeScreenState homeScreenState, LazyPagingItems lazyPagingItems, Function1 onBannerClick, Function1 onBannerLoaded, 
                  LazyListState lazyListState, LazyListState secondaryListState) {
        this.viewState = homeScreenState;
        this.pagingItems = lazyPagingItems;
        this.onBannerClick = onBannerClick;
        this.onBannerLoaded = onBannerLoaded;
        this.listState = lazyListState;
        this.secondaryListState = secondaryListState;
    }

    @Override
    public final Object invoke(Object obj) {
        return HomeScreenKt2.restaurantsLazyColumn(this.viewState, this.pagingItems, this.onBannerClick, this.onBannerLoaded, this.listState, this.secondaryListState, (LazyListScope) obj);
    }
}
