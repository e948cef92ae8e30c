/*
 * Snapshots the inputs of a store screen call and replays them through
 * StoreScreenKt.recomposeStoreScreen, in declaration order, when invoked with a Composer and an
 * Integer. viewState and isLoggedIn keep the values given at construction. featured and cartData
 * are MutableState references, so the target reads their current contents.
 */
package com.zenrara.branches.presentation.store;

import androidx.compose.material3.SheetState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.zenrara.branches.BranchesNavigator;
import com.zenrara.branches.presentation.data.BranchViewState;
import com.zenrara.cart.presentation.CartViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class StoreScreenLambda implements Function2 {

    public final BranchViewState viewState;

    public final Function1 onSearch;

    public final CartViewModel cartViewModel;

    public final MutableState featured;

    /**
     * Passed through as is; this class never reads or changes the sheet state.
     */
    public final SheetState sheetState;

    public final boolean isLoggedIn;

    public final Function1 onNavigateToProduct;

    public final BranchesNavigator navigator;

    public final MutableState cartData;

    public final Function0 onBackClick;

    public final Function3 cartActions;

    /**
     * Holds the first trailing constructor int and $changed holds the second; both are forwarded
     * in that order and never read here.
     */
    public final int $mask0;

    public final int $changed;

    public StoreScreenLambda(BranchViewState viewState, Function1 onSearch, CartViewModel cartViewModel, MutableState featured, SheetState sheetState, boolean isLoggedIn, Function1 onNavigateToProduct, BranchesNavigator navigator, MutableState cartData, Function0 onBackClick, Function3 cartActions, int changed, int changed1) {
        this.viewState = viewState;
        this.onSearch = onSearch;
        this.cartViewModel = cartViewModel;
        this.featured = featured;
        this.sheetState = sheetState;
        this.isLoggedIn = isLoggedIn;
        this.onNavigateToProduct = onNavigateToProduct;
        this.navigator = navigator;
        this.cartData = cartData;
        this.onBackClick = onBackClick;
        this.cartActions = cartActions;
        this.$mask0 = changed;
        this.$changed = changed1;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // onSearch and onNavigateToProduct are both Function1, so swapping them compiles but
        // misroutes events. The second invoke argument must be an Integer or the cast throws
        // ClassCastException.
        return StoreScreenKt.recomposeStoreScreen(this.viewState,
                this.onSearch,
                this.cartViewModel,
                this.featured,
                this.sheetState,
                this.isLoggedIn,
                this.onNavigateToProduct,
                this.navigator,
                this.cartData,
                this.onBackClick,
                this.cartActions,
                this.$mask0,
                this.$changed,
                (Composer) composer,
                (Integer) changed);
    }

}
