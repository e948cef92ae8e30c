package com.zenrara.orders.presentation.customer.confirmOrder.components

import com.zenrara.orders.presentation.customer.createOrder.data.UiDeliveryAddressItem

/** Maps a list index to the value computed for the item at that index. */
class UserAddressesCompactItemsLambda3(
    private val key: (UiDeliveryAddressItem) -> Any,
    private val items: List<UiDeliveryAddressItem>
) : (Int) -> Any {
    /**
     * Any index outside items throws from the list lookup; otherwise the key function's value for
     * that item is returned.
     */
    fun keyAt(index: Int): Any = key(items[index])

    override fun invoke(index: Int): Any = keyAt(index)
}
