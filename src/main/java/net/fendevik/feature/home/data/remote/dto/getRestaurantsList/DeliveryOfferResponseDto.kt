/*
 * Decodes a delivery offer via kotlinx.serialization.
 */
package net.fendevik.feature.home.data.remote.dto.getRestaurantsList

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a missing amount, fixedAmount, maxDistance or minimumOrder
 * decodes as null.
 */
@Serializable
data class DeliveryOfferResponseDto(
    @SerialName("amount")
    val amount: Double? = null,
    @SerialName("fixedAmount")
    val fixedAmount: Boolean? = null,
    @SerialName("maxDistance")
    val maxDistance: Double? = null,
    @SerialName("minimumOrder")
    val minimumOrder: Double? = null,
)
