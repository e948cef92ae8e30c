package net.fendevik.core.cache

import kotlinx.serialization.Serializable

/**
 * The delivery offer of a cart restaurant, stored as JSON in cart_restaurants.deliveryOffer.
 */
@Serializable
data class PriceBreakdown(
    val latitude: Double,
    val longitude: Double,
    val radius: Double,
)
