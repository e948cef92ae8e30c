/*
 * Binds an address item to a one-argument callback, making a no-argument action that passes that
 * same item when invoked.
 */
package com.zenrara.orders.presentation.customer.confirmOrder.components

import com.zenrara.orders.presentation.customer.createOrder.data.UiDeliveryAddressItem

class ItemClickAction(
    private val onClick: (UiDeliveryAddressItem) -> Unit,
    private val addressItem: UiDeliveryAddressItem
) : () -> Unit {

    override fun invoke() {
        invokeClickListener()
    }

    private fun invokeClickListener() {
        onClick(addressItem)
    }
}
