/*
 * Wraps an offers result with a success flag and a message.
 */
package net.fendevik.loyalityprogram.domain.model

data class LoyaltyOffersResponse(
    val ok: Boolean,
    val message: String,
    val loyaltyOffersResponse: LoyaltyOffers
)
