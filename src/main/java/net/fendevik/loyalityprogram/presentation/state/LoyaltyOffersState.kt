package net.fendevik.loyalityprogram.presentation.state

import net.fendevik.loyalityprogram.domain.model.LoyaltyOffer

/**
 * Null fields mean not yet loaded.
 */
data class LoyaltyOffersState(
    val userPoints: Int? = null,
    val loyaltyOffers: List<LoyaltyOffer>? = null,
    val isLoading: Boolean = false,
    val error: String? = null
)
