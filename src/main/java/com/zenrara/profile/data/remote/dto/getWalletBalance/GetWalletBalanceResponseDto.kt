/*
 * Serializable wallet balance holder; each field defaults to null, so input missing a key still
 * decodes.
 */
package com.zenrara.profile.data.remote.dto.getWalletBalance

import kotlinx.serialization.Serializable

@Serializable
data class GetWalletBalanceResponseDto(
    val balance: Double? = null,
    val currencyCode: String? = null,
    val countryCode: String? = null,
    val countryId: Long? = null
)
