package com.zenrara.orders.presentation.customer.confirmOrder.components;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderDataBase;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Replays OrderTypeButtonAt with the captured modifier, click handler and flags. The second
 * argument is always null here.
 */
public final class CouponSectionLambda implements Function2 {
    public final Modifier modifier;
    public final Function0 onClick;
    public final int flags;

    @Override
    public final Object invoke(Object composer, Object changed) {
        return OrderTypeListKt.OrderTypeButtonAt(this.modifier, null, this.onClick, this.flags, (Composer)composer, (Integer)changed);
    }

    public CouponSectionLambda(Modifier modifier, CreateOrderDataBase orderData, Function0 onClick, int flags) {
        this.modifier = modifier;
        this.onClick = onClick;
        this.flags = flags;
    }
}
