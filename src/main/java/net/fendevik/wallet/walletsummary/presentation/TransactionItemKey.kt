/*
 * Turns a key function of index and transaction into a function of index alone by looking up the
 * transaction in items, so callers that hold only an index get its key.
 */
package net.fendevik.wallet.walletsummary.presentation

import net.fendevik.cart.payment.domain.model.Transaction

class TransactionItemKey(
    private val keyOf: (Int, Transaction) -> String,
    private val items: List<Transaction>,
) : (Int) -> String {
    override fun invoke(index: Int): String {
        return keyOf(index, items[index])
    }
}
