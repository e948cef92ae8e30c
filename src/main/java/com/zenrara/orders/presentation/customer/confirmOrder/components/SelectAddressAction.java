/*
 * No-argument action that calls OrderTypeListKt.OrderTypeButtonPreview with the stored onSelect
 * and null, and returns that call's result.
 */
package com.zenrara.orders.presentation.customer.confirmOrder.components;

import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderDataBase;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SelectAddressAction implements Function0 {
    public final Function1 onSelect;

    @Override
    public final Object invoke() {
        return OrderTypeListKt.OrderTypeButtonPreview(this.onSelect, null);
    }

    public SelectAddressAction(Function1 onSelect, CreateOrderDataBase orderData) {
        this.onSelect = onSelect;
    }
}
