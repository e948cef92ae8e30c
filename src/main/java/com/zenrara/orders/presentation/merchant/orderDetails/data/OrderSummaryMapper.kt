/*
 * Converts a domain order dispatch into the dispatch model nested in MerchantOrder, copying the
 * creation time and driver details.
 */
package com.zenrara.orders.presentation.merchant.orderDetails.data

import com.zenrara.orders.domain.model.merchant.OrderDispatch
import com.zenrara.orders.presentation.merchant.orders.data.MerchantOrder

class OrderSummaryMapper {
    fun map(domain: OrderDispatch): MerchantOrder.OrderDispatch {
        // The domain id becomes dispatchId, and the other fields keep their names.
        return MerchantOrder.OrderDispatch(
            createdOn = domain.createdOn,
            driverName = domain.driverName,
            driverMobile = domain.driverMobile,
            driverId = domain.driverId,
            dispatchId = domain.id
        )
    }
}
