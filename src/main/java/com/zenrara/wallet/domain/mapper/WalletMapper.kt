/*
 * Converts the wallet response DTO into the Wallet model. A missing number becomes 0.0 and a
 * missing string becomes "-". A transaction with no currency, country code or country id takes the
 * wallet's value instead.
 */
package com.zenrara.wallet.domain.mapper

import com.zenrara.wallet.data.remote.dto.GetWalletResponseDto
import com.zenrara.wallet.domain.model.Wallet
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

class WalletMapper {
    fun toWallet(apiDTO: GetWalletResponseDto): Wallet =
        Wallet(
            balance = apiDTO.balance ?: 0.0,
            currencyCode = apiDTO.currencyCode,
            countryCode = apiDTO.countryCode,
            countryId = apiDTO.countryId,
            transactions = apiDTO.transactions?.map {
                // Type 1 maps to CREDIT, and any other value, including null, maps to DEBIT.
                Wallet.Transaction(
                    id = it.id ?: "-",
                    amount = it.amount ?: 0.0,
                    transactionDate = runCatching {
                        // Every "Z" in the string is removed before it is parsed as a local
                        // date-time. A null date or one that fails to parse falls back to the
                        // current local time in the system default zone.
                        it.transactionDate?.replace("Z", "")?.let {
                            LocalDateTime.parse(it)
                        } ?: Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())
                    }.getOrDefault(Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())),
                    expiryDate = runCatching {
                        // Unlike transactionDate, an absent or unparseable expiryDate becomes null
                        // rather than the current time.
                        it.expiryDate?.replace("Z", "")?.let {
                            LocalDateTime.parse(it)
                        }
                    }.getOrNull(),
                    type = if (it.type == 1) Wallet.Transaction.Type.CREDIT else Wallet.Transaction.Type.DEBIT,
                    typeString = it.typeString ?: "-",
                    reason = it.reason ?: "-",
                    note = it.note ?: "-",
                    currencyCode = it.currencyCode ?: apiDTO.currencyCode,
                    countryCode = it.countryCode ?: apiDTO.countryCode,
                    countryId = it.countryId ?: apiDTO.countryId
                )
            } ?: emptyList()
        )
}
