/*
 * Decoded delivery offer; every field defaults to null, so absent JSON keys still deserialize.
 */
package net.fendevik.feature.menu.data.remote.dto.getNearestStore

import kotlinx.serialization.Serializable

@Serializable
data class DeliveryOfferResponseDto(
    val amount: Double? = null,
    val fixedAmount: Boolean? = null,
    val maxDistance: Double? = null,
    val minimumOrder: Double? = null,
)
