/*
 * Captures every argument of a shopping cart screen call and replays it. Invoking it with a
 * Composer and an Integer passes all stored values, in declaration order, to
 * ShoppingCartScreenKt.cartScreenWithDefaults. The cart state object is fixed at construction, and
 * the callbacks are stored without being called.
 */
package com.zenrara.cart.presentation;

import androidx.compose.runtime.Composer;

import com.zenrara.cart.presentation.data.CartsViewState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ShoppingCartScreenLambda implements Function2 {

    public final CartsViewState state;

    public final Function0 onBackClick;

    public final Function0 onCheckoutNavigateClick;

    public final Function0 onNavigateHome;

    public final Function0 onNavigateCartPage;

    public final Function0 onShowMailAction;

    public final Function1 onShowCartItem;

    public final Function1 onRequestAddItem;

    public final Function1 onRequestItemUpdate;

    public final Function2 onAddItem;

    /**
     * This is the only Function3 among the callbacks, so no other field can be confused with it by
     * type.
     */
    public final Function3 onUpdateQuantity;

    public final Function1 onSend;

    public final Function1 onShowHistory;

    public final Function2 onClear;

    public final Function1 onShowCart;

    public final Function1 onShowCartStatus;

    public final Function2 onShowCartState;

    public final Function2 onShowCo;

    public final Function0 onShowCartCheckout;

    /**
     * $mask0 and $mask1 come from constructor parameters with the same names and are forwarded, in
     * that order, ahead of $changed.
     */
    public final int $mask0;

    public final int $mask1;

    /**
     * Set from the constructor's last int parameter, named changed, not from the invoke argument
     * of the same name.
     */
    public final int $changed;

    /**
     * Each parameter is assigned to the field of the same name, and no null checks are made here.
     */
    public ShoppingCartScreenLambda(CartsViewState state, Function0 onBackClick, Function0 onCheckoutNavigateClick, Function0 onNavigateHome, Function0 onNavigateCartPage, Function0 onShowMailAction, Function1 onShowCartItem, Function1 onRequestAddItem, Function1 onRequestItemUpdate, Function2 onAddItem, Function3 onUpdateQuantity, Function1 onSend, Function1 onShowHistory, Function2 onClear, Function1 onShowCart, Function1 onShowCartStatus, Function2 onShowCartState, Function2 onShowCo, Function0 onShowCartCheckout, int $mask0, int $mask1, int changed) {
        this.state = state;
        this.onBackClick = onBackClick;
        this.onCheckoutNavigateClick = onCheckoutNavigateClick;
        this.onNavigateHome = onNavigateHome;
        this.onNavigateCartPage = onNavigateCartPage;
        this.onShowMailAction = onShowMailAction;
        this.onShowCartItem = onShowCartItem;
        this.onRequestAddItem = onRequestAddItem;
        this.onRequestItemUpdate = onRequestItemUpdate;
        this.onAddItem = onAddItem;
        this.onUpdateQuantity = onUpdateQuantity;
        this.onSend = onSend;
        this.onShowHistory = onShowHistory;
        this.onClear = onClear;
        this.onShowCart = onShowCart;
        this.onShowCartStatus = onShowCartStatus;
        this.onShowCartState = onShowCartState;
        this.onShowCo = onShowCo;
        this.onShowCartCheckout = onShowCartCheckout;
        this.$mask0 = $mask0;
        this.$mask1 = $mask1;
        this.$changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // The callbacks repeat types: six Function0, seven Function1 and four Function2. Any
        // reordering compiles yet connects the wrong handler, so compare positions against
        // cartScreenWithDefaults when editing. A second argument that is not an Integer makes the
        // cast throw ClassCastException.
        return ShoppingCartScreenKt.cartScreenWithDefaults(this.state,
                this.onBackClick,
                this.onCheckoutNavigateClick,
                this.onNavigateHome,
                this.onNavigateCartPage,
                this.onShowMailAction,
                this.onShowCartItem,
                this.onRequestAddItem,
                this.onRequestItemUpdate,
                this.onAddItem,
                this.onUpdateQuantity,
                this.onSend,
                this.onShowHistory,
                this.onClear,
                this.onShowCart,
                this.onShowCartStatus,
                this.onShowCartState,
                this.onShowCo,
                this.onShowCartCheckout,
                this.$mask0,
                this.$mask1,
                this.$changed,
                (Composer) composer,
                (Integer) changed);
    }

}
