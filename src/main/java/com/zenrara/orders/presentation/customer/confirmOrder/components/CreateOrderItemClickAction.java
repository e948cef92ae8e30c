/*
 * Binds one UiDeliveryAddressItem to a one-argument click handler, giving a no-argument action
 * that passes that item to the handler when invoked and then returns Unit.
 */
package com.zenrara.orders.presentation.customer.confirmOrder.components;

import com.zenrara.orders.presentation.customer.createOrder.data.UiDeliveryAddressItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

final class CreateOrderItemClickAction implements Function0 {
    final Function1 onClick;
    final UiDeliveryAddressItem item;

    /**
     * Always passes the item captured at construction, so each item needs its own instance.
     */
    public final void onItemClick() {
        this.onClick.invoke(item);
    }

    @Override
    public Object invoke() {
        this.onItemClick();
        return Unit.INSTANCE;
    }

    CreateOrderItemClickAction(Function1 onClick, UiDeliveryAddressItem item) {
        this.onClick = onClick;
        this.item = item;
    }
}
