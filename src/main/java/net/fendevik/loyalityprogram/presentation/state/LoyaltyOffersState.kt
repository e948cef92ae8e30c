package net.fendevik.loyalityprogram.presentation.state

/**
 * Null fields mean not yet loaded; offer entries can only be null.
 */
data class LoyaltyOffersState(
    val userPoints: Int? = null,
    val loyaltyOffers: List<Nothing?>? = null,
    val isLoading: Boolean = false,
    val error: String? = null
)
