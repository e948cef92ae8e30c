/*
 * Converts domain order details into a TrackOrder, replacing absent address and driver fields with
 * text fallbacks.
 */
package com.zenrara.orders.presentation.customer.trackOrder.data

import com.zenrara.orders.domain.model.customer.OrderCustomerDetails

internal class TrackOrderMapper {
    fun toTrackOrderDetails(domain: OrderCustomerDetails): TrackOrder {
        // Without a street, fall back to "city, province"
        val street = if (domain.orderAddress?.street.isNullOrEmpty()) {
            "${domain.orderAddress?.city}, ${domain.orderAddress?.province}"
        } else {
            // Reached only when street is non-empty, which means orderAddress is not null here.
            domain.orderAddress!!.street
        }
        // Without driver details, driverId and driverName become "-" and driverPhone becomes "+-";
        // both phones always get a "+" prefix.
        return TrackOrder(
            storeName = domain.storeName,
            branchName = domain.branchName,
            deliverTo = street,
            driverId = domain.dispatchDriverDetails?.driverId ?: "-",
            driverName = domain.dispatchDriverDetails?.driverName ?: "-",
            driverPhone = "+${domain.dispatchDriverDetails?.driverMobile ?: "-"}",
            customerPhone = "+${domain.mobilNo}",
            customerLocation = domain.orderAddress?.location,
            storeLocation = domain.branchLocation
        )
    }
}
