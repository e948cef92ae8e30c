/*
 * Decodes a wallet response with kotlinx.serialization into a balance, currency and country
 * fields, and a list of transactions, all nullable and defaulting to null, so that JSON keys left
 * out of a payload decode as null.
 */
package com.zenrara.wallet.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetWalletResponseDto(
    val balance: Double? = null,
    val currencyCode: String? = null,
    val countryCode: String? = null,
    val countryId: Long? = null,
    val transactions: List<TransactionDto>? = null
) {
    @Serializable
    data class TransactionDto(
        val id: String? = null,
        val amount: Double? = null,
        @SerialName("created_at")
        val transactionDate: String? = null,
        @SerialName("expiry_date")
        val expiryDate: String? = null,
        val type: Int? = null,
        @SerialName("type_str")
        val typeString: String? = null,
        @SerialName("reason_str")
        val reason: String? = null,
        val note: String? = null,
        val currencyCode: String? = null,
        val countryCode: String? = null,
        val countryId: Long? = null
    )
}
