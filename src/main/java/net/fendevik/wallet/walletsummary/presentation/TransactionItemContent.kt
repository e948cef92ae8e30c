/*
 * Draws one transaction entry in a lazy list. drawContent takes the transaction at index from
 * items, renders it with the view model's currency, and adds a divider with 10 dp of padding above
 * and below. The index must lie within items.
 */
package net.fendevik.wallet.walletsummary.presentation

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import net.fendevik.cart.payment.domain.model.Transaction
import net.fendevik.core.theme.ThemeColors

class TransactionItemContent(
    private val items: List<Transaction>,
    private val model: WalletSummaryViewModel,
) {
    @Composable
    fun LazyItemScope.drawContent(index: Int) {
        val item = items[index]
        TransactionComponent(item, model.getCurrency())
        Divider(modifier = Modifier.padding(vertical = 10.dp), color = ThemeColors.errorColor)
    }
}
