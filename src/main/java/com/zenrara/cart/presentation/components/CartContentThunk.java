/*
 * Function0 that captures a UiCartProductItem, a Function2, a long delay and a Function1. On each
 * argument-less invoke it passes them in that order to CartContentKt.onDecreaseClick and returns
 * that call's result. The fields are final and never change after construction.
 */
package com.zenrara.cart.presentation.components;

import com.zenrara.cart.presentation.data.UiCartProductItem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CartContentThunk implements Function0 {
    public final long delay;
    public final UiCartProductItem state;
    public final Function2 onClick;
    public final Function1 content;

    public CartContentThunk(UiCartProductItem state, Function2 onClick, long delay, Function1 content) {
        super();
        this.state = state;
        this.onClick = onClick;
        this.delay = delay;
        this.content = content;
    }

    @Override  // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return CartContentKt.onDecreaseClick(this.state, this.onClick, this.delay, this.content);
    }
}
