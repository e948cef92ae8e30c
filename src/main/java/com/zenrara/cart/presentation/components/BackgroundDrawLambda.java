/*
 * Function1 that captures a UiCartItem and two long colors at construction and, on each invoke,
 * casts its argument to the drawscope package's g type and passes all four to
 * CartContentKt.drawIndicator, returning that call's result.
 */
package com.zenrara.cart.presentation.components;

import com.zenrara.cart.presentation.data.UiCartItem;

import kotlin.jvm.functions.Function1;

public final class BackgroundDrawLambda implements Function1 {
    public final UiCartItem state;
    public final long color1;
    public final long color2;

    public BackgroundDrawLambda(UiCartItem state, long color1, long color2) {
        super();
        this.state = state;
        this.color1 = color1;
        this.color2 = color2;
    }

    @Override  // kotlin.jvm.functions.Function1
    public final Object invoke(Object drawScope) {
        return CartContentKt.drawIndicator(this.state, this.color1, this.color2, ((androidx.compose.ui.graphics.drawscope.g)drawScope));
    }
}
