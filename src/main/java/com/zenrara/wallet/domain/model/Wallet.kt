/*
 * Holds a mapped wallet: a non-null balance, optional currency and country fields, and its
 * transactions. Each transaction has a local date, an optional expiry and a DEBIT or CREDIT type.
 */
package com.zenrara.wallet.domain.model

import kotlinx.datetime.LocalDateTime

data class Wallet(
    val balance: Double,
    val currencyCode: String?,
    val countryCode: String?,
    val countryId: Long?,
    val transactions: List<Transaction>
) {
    data class Transaction(
        val id: String,
        val amount: Double,
        val transactionDate: LocalDateTime,
        val expiryDate: LocalDateTime?,
        val type: Type,
        val typeString: String,
        val reason: String,
        val note: String,
        val currencyCode: String?,
        val countryCode: String?,
        val countryId: Long?
    ) {
        enum class Type {
            DEBIT, CREDIT
        }
    }
}
