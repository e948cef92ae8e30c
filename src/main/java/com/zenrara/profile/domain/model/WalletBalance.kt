/*
 * Holds a wallet balance amount together with an optional currency code, country code and country
 * id.
 */
package com.zenrara.profile.domain.model

data class WalletBalance(
    val balance: Double,
    val currencyCode: String?,
    val countryCode: String?,
    val countryId: Long?
)
