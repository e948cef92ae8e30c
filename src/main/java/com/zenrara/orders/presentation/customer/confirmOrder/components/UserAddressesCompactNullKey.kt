package com.zenrara.orders.presentation.customer.confirmOrder.components

import com.zenrara.orders.presentation.customer.createOrder.data.UiDeliveryAddressItem

/** Default content type for address items: none. */
object UserAddressesCompactNullKey : (UiDeliveryAddressItem) -> Nothing? {
    /**
     * Every address item yields null, so no item gets its own content type.
     */
    override fun invoke(item: UiDeliveryAddressItem): Nothing? = null
}
