/*
 * Packages the home screen's state, order list, callbacks, slot content, flags and layout ints
 * into one Function2, so a composable entry point can be invoked later with just a Composer and an
 * Integer. The constructor stores all twenty-six arguments in final fields. invoke forwards them
 * in the same order to HomeScreenKt.HomeScreenContentEntry and appends its two call arguments. No
 * field changes after construction, so every invocation renders from the same captured values.
 */
package com.zenrara.home.presentation;

import androidx.compose.runtime.Composer;

import com.zenrara.home.presentation.activeOrders.data.ActiveOrderList;
import com.zenrara.home.presentation.data.HomeViewState;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.a;
import kotlin.jvm.functions.l;
import kotlin.jvm.functions.q;

public final class HomeScreenLambda implements Function2 {
    public final /* synthetic */ HomeViewState state;
    public final /* synthetic */ l onAction;
    public final /* synthetic */ a onRetry;
    public final /* synthetic */ ActiveOrderList orders;
    public final /* synthetic */ a onOrderClick;
    public final /* synthetic */ a onRefresh;
    public final /* synthetic */ q itemContent;
    public final /* synthetic */ Function2 bottomBar;
    public final /* synthetic */ l onTabSelected;
    public final /* synthetic */ a onBack;
    public final /* synthetic */ l onLocationChange;
    public final /* synthetic */ l onNavigate;
    public final /* synthetic */ a onDismiss;
    public final /* synthetic */ Function2 header;
    public final /* synthetic */ l onSearch;
    public final /* synthetic */ l onFilter;
    public final /* synthetic */ a onSheetClose;
    public final /* synthetic */ Function2 footer;
    public final /* synthetic */ a onRetryAction;
    public final /* synthetic */ a onPullRefresh;
    /**
     * isLoading and isEmpty reach the screen as plain flags; nothing here checks them against
     * state or orders.
     */
    public final /* synthetic */ boolean isLoading;
    public final /* synthetic */ boolean isEmpty;
    public final /* synthetic */ a onLoaded;
    public final /* synthetic */ int padding;
    public final /* synthetic */ int elevation;
    public final /* synthetic */ int spacing;

    /**
     * Parameter order must match both the field order and the order invoke forwards in. Swapping
     * two parameters of the same type, such as two a values or padding and elevation, still
     * compiles but hands the screen the wrong value.
     */
    public HomeScreenLambda(HomeViewState state, l onAction, a onRetry, 
                            ActiveOrderList orders, a onOrderClick, a onRefresh,
                            q itemContent, Function2 bottomBar, l onTabSelected,
                            a onBack, l onLocationChange, l onNavigate,
                            a onDismiss, Function2 header, l onSearch,
                            l onFilter, a onSheetClose, Function2 footer,
                            a onRetryAction, a onPullRefresh,
                            boolean isLoading, boolean isEmpty, a onLoaded,
                            int padding, int elevation, int spacing) {
        this.state = state;
        this.onAction = onAction;
        this.onRetry = onRetry;
        this.orders = orders;
        this.onOrderClick = onOrderClick;
        this.onRefresh = onRefresh;
        this.itemContent = itemContent;
        this.bottomBar = bottomBar;
        this.onTabSelected = onTabSelected;
        this.onBack = onBack;
        this.onLocationChange = onLocationChange;
        this.onNavigate = onNavigate;
        this.onDismiss = onDismiss;
        this.header = header;
        this.onSearch = onSearch;
        this.onFilter = onFilter;
        this.onSheetClose = onSheetClose;
        this.footer = footer;
        this.onRetryAction = onRetryAction;
        this.onPullRefresh = onPullRefresh;
        this.isLoading = isLoading;
        this.isEmpty = isEmpty;
        this.onLoaded = onLoaded;
        this.padding = padding;
        this.elevation = elevation;
        this.spacing = spacing;
    }

    /**
     * Casts composer to Composer and changed to Integer, and any other argument type throws
     * ClassCastException. Whatever HomeScreenContentEntry returns is returned unchanged as the
     * invocation's result.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        return HomeScreenKt.HomeScreenContentEntry(
                state, onAction, onRetry, orders, onOrderClick, onRefresh,
                itemContent, bottomBar, onTabSelected,
                onBack, onLocationChange, onNavigate, onDismiss,
                header, onSearch, onFilter, onSheetClose,
                footer, onRetryAction, onPullRefresh,
                isLoading, isEmpty, onLoaded,
                padding, elevation, spacing,
                (Composer) composer, (Integer) changed
        );
    }
}
