/*
 * Acts as an index-to-content-type function for transactions that returns null for every index;
 * reading items first makes an out-of-range index throw.
 */
package net.fendevik.wallet.walletsummary.presentation

import net.fendevik.cart.payment.domain.model.Transaction

class TransactionItemContentType(
    private val items: List<Transaction>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
