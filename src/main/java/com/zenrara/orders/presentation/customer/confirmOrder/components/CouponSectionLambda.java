/*
 * Stores a modifier, order data, click handler and flag word, so that the order-type button can be
 * run later as a Function2 of a Composer and a changed value.
 */
package com.zenrara.orders.presentation.customer.confirmOrder.components;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderDataBase;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Replays OrderTypeButtonAt with the captured modifier, order data, click handler and flags.
 */
public final class CouponSectionLambda implements Function2 {
    /**
     * All four fields are final and passed on unchanged by every invoke.
     */
    public final Modifier modifier;
    public final CreateOrderDataBase orderData;
    public final Function0 onClick;
    public final int flags;

    @Override
    public final Object invoke(Object composer, Object changed) {
        return OrderTypeListKt.OrderTypeButtonAt(this.modifier, this.orderData, this.onClick, this.flags, (Composer)composer, (Integer)changed);
    }

    public CouponSectionLambda(Modifier modifier, CreateOrderDataBase orderData, Function0 onClick, int flags) {
        this.modifier = modifier;
        this.orderData = orderData;
        this.onClick = onClick;
        this.flags = flags;
    }
}
