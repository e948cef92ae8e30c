package net.fendevik.wallet.loyalitypoints.domain.model

/**
 * Non-null form of the response DTO, with missing values already replaced by 0.0 or "".
 */
data class LoyalityResponse(
    val isSuccessful: Boolean,
    val redeemedAmount: Double,
    val userId: String,
    val message: String,
    val details: String
)
