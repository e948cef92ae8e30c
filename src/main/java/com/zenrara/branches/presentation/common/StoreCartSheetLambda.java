/*
 * Holds everything the store cart sheet needs and forwards it all to
 * StoreCartSheetContentKt.storeCartSheetItems when invoked with a single receiver. bid and
 * canCheckout are plain values fixed when the object is built. The two MutableState fields are
 * shared references, so writes made elsewhere are seen on later invocations.
 */
package com.zenrara.branches.presentation.common;

import androidx.compose.foundation.lazy.u;
import androidx.compose.runtime.MutableState;

import com.zenrara.cart.presentation.CartViewModel;
import com.zenrara.cart.presentation.data.CartsViewState;

import kotlin.jvm.functions.Function1;

public final class StoreCartSheetLambda implements Function1 {

    public final CartsViewState cartState;

    public final long bid;

    public final CartViewModel cartViewModel;

    public final boolean canCheckout;

    public final Function1 onDismiss;

    public final Function1 onCheckout;

    public final MutableState expandedState;

    public final MutableState dismissModifier;

    public StoreCartSheetLambda(CartsViewState cartState, long bid, CartViewModel cartViewModel, boolean canCheckout, Function1 onDismiss, Function1 onCheckout, MutableState expandedState, MutableState dismissModifier) {
        this.cartState = cartState;
        this.bid = bid;
        this.cartViewModel = cartViewModel;
        this.canCheckout = canCheckout;
        this.onDismiss = onDismiss;
        this.onCheckout = onCheckout;
        this.expandedState = expandedState;
        this.dismissModifier = dismissModifier;
    }

    @Override
    public Object invoke(Object scope) {
        // Argument order must match storeCartSheetItems exactly; onDismiss and onCheckout share a
        // type, so swapping them would still compile but wire the wrong action. The receiver is
        // cast to u and passed last.
        return StoreCartSheetContentKt.storeCartSheetItems(this.cartState,
                this.bid,
                this.cartViewModel,
                this.canCheckout,
                this.onDismiss,
                this.onCheckout,
                this.expandedState,
                this.dismissModifier,
                (u) scope);
    }

}
