/*
 * Carries a delivery offer's amount, distance and minimum order; absent keys decode as null.
 */
package net.fendevik.feature.search.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class DeliveryOfferResponseDto(
    val amount: Double? = null,
    val fixedAmount: Boolean? = null,
    val maxDistance: Double? = null,
    val minimumOrder: Double? = null
)
