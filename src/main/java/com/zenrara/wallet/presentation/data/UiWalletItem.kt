/*
 * Holds the wallet as display-ready text: the balance and each transaction's amount and dates are
 * preformatted strings, while balanceType carries the credit or debit direction.
 */
package com.zenrara.wallet.presentation.data

import com.zenrara.wallet.domain.model.Wallet

data class UiWalletItem(
    val balance: String,
    val balanceType: Wallet.Transaction.Type,
    val transactions: List<UiTransactionItem>
) {
    data class UiTransactionItem(
        val id: String,
        val amount: String,
        val transactionDate: String,
        val expiryDate: String,
        val type: Wallet.Transaction.Type,
        val typeString: String,
        val reason: String,
        val note: String
    )
}
