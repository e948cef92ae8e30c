/*
 * Decoded driver-dispatch reply with driver contact details and an arrival estimate in seconds;
 * every field defaults to null when missing.
 */
package com.zenrara.orders.data.remote.dto.customer.response

import kotlinx.serialization.Serializable

@Serializable
data class DispatchCustomerDriverResponseDto(
    val createdOn: String? = null,
    val driverId: String? = null,
    val driverName: String? = null,
    val driverMobile: String? = null,
    val estimatedTimeOfArrivalInSeconds: Int? = null,
    val sanedDispatchId: String? = null,
    val sanedOtherDetails: String? = null,
    val innerStatus: String? = null
)
