/*
 * Captures every argument of a product layout call so the call can be replayed. Invoking it with a
 * Composer and an Integer passes the stored values, in order, to
 * ProductLayoutKt.recomposeProductLayout. Nothing is computed here; the fields are final and set
 * once in the constructor.
 */
package com.zenrara.branches.presentation.product;

import androidx.compose.runtime.Composer;

import com.zenrara.branches.BranchesNavigator;
import com.zenrara.branches.domain.model.ProductType;
import com.zenrara.branches.presentation.data.ProductViewState;
import com.zenrara.cart.presentation.data.CartsViewState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ProductLayoutLambda implements Function2 {

    public final BranchesNavigator navigator;

    public final ProductType productType;

    public final ProductViewState productState;

    public final CartsViewState cartData;

    public final Function1 onRequestCartSheet;

    public final Function1 onRequestCartItemSheet;

    public final Function0 onBack;

    public final Function0 onNavigateCart;

    public final Function0 onNavigateHome;

    public final Function1 onPrimeDismiss;

    public final Function3 cartActions;

    public final Function1 onShareAction;

    /**
     * Receives the constructor's first trailing int, named changed, and forwards it unchanged as
     * the first of the two stored ints.
     */
    public final int $mask0;

    /**
     * Receives the constructor's second trailing int, changed1; the two must keep this order
     * because the target takes them by position.
     */
    public final int $changed;

    public ProductLayoutLambda(BranchesNavigator navigator, ProductType productType, ProductViewState productState, CartsViewState cartData, Function1 onRequestCartSheet, Function1 onRequestCartItemSheet, Function0 onBack, Function0 onNavigateCart, Function0 onNavigateHome, Function1 onPrimeDismiss, Function3 cartActions, Function1 onShareAction, int changed, int changed1) {
        this.navigator = navigator;
        this.productType = productType;
        this.productState = productState;
        this.cartData = cartData;
        this.onRequestCartSheet = onRequestCartSheet;
        this.onRequestCartItemSheet = onRequestCartItemSheet;
        this.onBack = onBack;
        this.onNavigateCart = onNavigateCart;
        this.onNavigateHome = onNavigateHome;
        this.onPrimeDismiss = onPrimeDismiss;
        this.cartActions = cartActions;
        this.onShareAction = onShareAction;
        this.$mask0 = changed;
        this.$changed = changed1;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // The second argument is cast to Integer, so any other type raises ClassCastException.
        // onBack, onNavigateCart and onNavigateHome are all Function0, so reordering them compiles
        // yet calls the wrong handler.
        return ProductLayoutKt.recomposeProductLayout(this.navigator,
                this.productType,
                this.productState,
                this.cartData,
                this.onRequestCartSheet,
                this.onRequestCartItemSheet,
                this.onBack,
                this.onNavigateCart,
                this.onNavigateHome,
                this.onPrimeDismiss,
                this.cartActions,
                this.onShareAction,
                this.$mask0,
                this.$changed,
                (Composer) composer,
                (Integer) changed);
    }

}
