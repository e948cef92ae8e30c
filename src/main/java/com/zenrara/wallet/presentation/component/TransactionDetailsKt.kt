/*
 * Draws one wallet transaction as a row: a round icon, then the type text and date in a flexible
 * middle column, then the amount and an optional expiry date on the right. The transaction's type
 * picks both the icon and the tint. CREDIT gets the credit icon and the positive color, and every
 * other type gets the debit icon and the negative color. All text arrives as ready strings from
 * UiTransactionItem.
 */
package com.zenrara.wallet.presentation.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.R
import com.zenrara.core.designSystem.theme.negativeContent
import com.zenrara.core.designSystem.theme.positiveContent
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.wallet.domain.model.Wallet
import com.zenrara.wallet.presentation.data.UiWalletItem

@Composable
internal fun TransactionDetails(transaction: UiWalletItem.UiTransactionItem) {
    // Any type that isn't CREDIT falls through to the debit icon.
    val icon = if (transaction.type == Wallet.Transaction.Type.CREDIT) R.drawable.ic_wallet_cr else R.drawable.ic_wallet_db
    val tint = if (transaction.type == Wallet.Transaction.Type.CREDIT) MaterialTheme.colorScheme.positiveContent else MaterialTheme.colorScheme.negativeContent
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = MaterialTheme.spacing.medium)
    ) {
        // Padding comes after background, so the 12dp of space around the icon is filled by the
        // circle.
        Icon(
            painter = painterResource(icon),
            contentDescription = "", modifier =
                Modifier
                    .background(MaterialTheme.colorScheme.outlineVariant, CircleShape)
                    .padding(12.dp),
            tint = tint
        )
        Spacer(Modifier.width(8.dp))
        // weight(1f) gives this column all the width left over, which pushes the amount column to
        // the row's end.
        Column(modifier = Modifier.weight(1f)) {
            Text(transaction.typeString, style = MaterialTheme.typography.bodySmall)
            Spacer(Modifier.height(4.dp))
            Text(transaction.transactionDate, style = MaterialTheme.typography.bodySmall)
        }
        Column {
            // The amount uses the same tint as the icon, so credits and debits are colored alike
            // in both places.
            Text(transaction.amount, color = tint, style = MaterialTheme.typography.bodySmall)
            // This spacer is added even when the expiry date is hidden, so the amount always has
            // 4dp below it.
            Spacer(Modifier.height(4.dp))
            // "-" means there is nothing to show
            if(transaction.expiryDate != "-"){
                Text(transaction.expiryDate, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
