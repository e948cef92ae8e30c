/*
 * Turns a domain Wallet into a UiWalletItem by formatting amounts with PriceFormatter and dates
 * with DateFormatter in the session's app language. Signs are stripped with abs, so direction
 * survives only in the balance type and each transaction's type. The session store is created
 * lazily on the first map call and reused for later calls on the same mapper.
 */
package com.zenrara.wallet.presentation.data

import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.DateFormatter
import com.zenrara.core.utilities.PriceFormatter
import com.zenrara.wallet.domain.model.Wallet
import kotlin.math.abs

class WalletMapper {
    /**
     * Built once per mapper on first access, so constructing a mapper does not touch the session
     * store.
     */
    private val source by lazy {
        createSource()
    }

    fun map(domain: Wallet): UiWalletItem {
        val balance = PriceFormatter.AmountFormatter.format(
            amount = abs(domain.balance),
            currency = domain.currencyCode,
            countryCode = domain.countryCode,
            phoneCode = domain.countryId
        )
        // Zero counts as credit; for example, a balance of -25 is formatted as 25 with type DEBIT.
        val type = if (domain.balance >= 0) Wallet.Transaction.Type.CREDIT else Wallet.Transaction.Type.DEBIT
        return UiWalletItem(
            balance = balance,
            balanceType = type,
            transactions = domain.transactions.map {
                UiWalletItem.UiTransactionItem(
                    id = it.id,
                    amount = PriceFormatter.AmountFormatter.format(
                        amount = abs(it.amount),
                        currency = it.currencyCode,
                        countryCode = it.countryCode,
                        phoneCode = it.countryId
                    ),
                    transactionDate = DateFormatter(source.appLanguage).formatDate(
                        it.transactionDate.toString(),
                        DateFormatter(source.appLanguage).dateTimePattern,
                        "dd MMM, yyyy"
                    ),
                    expiryDate = if (it.expiryDate != null) {
                        // A missing expiry shows a dash; a present one is reformatted from the
                        // formatter's dateTimePattern to day, short month and year.
                        DateFormatter(
                            source.appLanguage
                        ).formatDate(
                            it.expiryDate.toString(),
                            DateFormatter(source.appLanguage).dateTimePattern,
                            "dd MMM, yyyy"
                        )
                    } else {
                        "-"
                    },
                    type = it.type,
                    typeString = it.typeString,
                    reason = it.reason,
                    note = it.note
                )
            }
        )
    }

    companion object {
        @Suppress("NOTHING_TO_INLINE")
        private inline fun createSource() = SessionLocalStoreImpl()
    }
}
