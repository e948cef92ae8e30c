package com.zenrara.orders.presentation.customer.confirmOrder.components

import com.zenrara.orders.presentation.customer.createOrder.data.UiDeliveryAddressItem

/** Maps a list index to the value computed for the item at that index. */
class UserAddressesCompactItemsLambda2(
    private val key: (UiDeliveryAddressItem) -> Any,
    private val items: List<UiDeliveryAddressItem>
) : (Int) -> Any {
    /**
     * The index must lie within items, or the list lookup throws; each key comes from the item at
     * that index.
     */
    fun keyAt(index: Int): Any = key(items[index])

    override fun invoke(index: Int): Any = keyAt(index)
}
