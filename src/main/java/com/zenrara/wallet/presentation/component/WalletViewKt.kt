/*
 * Shows the wallet balance card: a localized label above the ready-formatted balance string,
 * centered in a rounded, tinted box. The balance text uses the normal onSurface color when
 * balanceType is CREDIT and the negative color for any other type.
 */
package com.zenrara.wallet.presentation.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.theme.negativeContent
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.wallet.R
import com.zenrara.wallet.domain.model.Wallet
import com.zenrara.wallet.presentation.data.UiWalletItem

@Composable
fun WalletView(wallet : UiWalletItem){
    // Modifier order matters here. The first padding insets the card by the medium spacing on each
    // side, so on a screen W wide the card is W minus twice that spacing. The second padding,
    // after background, puts 12dp of space inside the rounded box.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = MaterialTheme.spacing.medium)
            .background(MaterialTheme.colorScheme.outlineVariant, RoundedCornerShape(8.dp))
            .padding(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The label is looked up during composition, so it follows the current locale's resources.
        val text = stringResource(R.string.wallet_balance)

        Text(
            text,
            style = MaterialTheme.typography.bodyMedium,
        )

        Spacer(Modifier.height(8.dp))

        // The balance string is shown as given. Only its color depends on balanceType.
        Text(
            wallet.balance,
            style = MaterialTheme.typography.titleLarge,
            color = if (wallet.balanceType == Wallet.Transaction.Type.CREDIT) MaterialTheme.colorScheme.onSurface
            else MaterialTheme.colorScheme.negativeContent,
        )

    }
}
