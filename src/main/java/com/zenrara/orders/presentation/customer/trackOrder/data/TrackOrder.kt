/*
 * Holds what the tracking screen shows for one order; only the customer location may be null.
 */
package com.zenrara.orders.presentation.customer.trackOrder.data

import com.zenrara.location.domain.model.Location

data class TrackOrder(
    val storeName: String,
    val branchName: String,
    val deliverTo: String,
    val driverId: String,
    val driverName: String,
    val driverPhone: String,
    val customerPhone: String,
    val customerLocation: Location?,
    val storeLocation: Location
)
