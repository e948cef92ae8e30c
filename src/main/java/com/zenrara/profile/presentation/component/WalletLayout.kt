/*
 * Draws a full-width card with a rounded border that the user can tap. It shows a small wallet
 * icon and a label above the balance, and an arrow at the end. The caller passes in the balance as
 * finished text along with its transaction type. The component does no formatting itself. It only
 * uses the type to choose the balance colour.
 */
package com.zenrara.profile.presentation.component

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.DesignSystemDrawables
import com.zenrara.core.designSystem.theme.border
import com.zenrara.core.designSystem.theme.negativeContent
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.wallet.domain.model.Wallet.Transaction.Type as BalanceType
import com.zenrara.profile.ProfileResourceIds

/**
 * The component is stateless, and a tap anywhere on the card calls onClick.
 */
@Composable
internal fun WalletLayout(
    onClick: () -> Unit,
    walletBalance: String,
    walletBalanceType: BalanceType,
) {
    // The modifier order matters here. The border and the clip use the same 8dp shape, and clip
    // comes before clickable so the ripple stays inside the rounded corners. Padding comes after
    // clickable, so the padded area can also be tapped.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                width = 0.5.dp,
                color = MaterialTheme.colorScheme.border,
                shape = RoundedCornerShape(8.dp)
            )
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(
                horizontal = MaterialTheme.spacing.horizontal,
                vertical = 8.dp
            ),
    ) {
        // weight(1f) gives this column all the width the arrow icon leaves free, which pushes the
        // arrow to the end edge.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(DesignSystemDrawables.wallet),
                    contentDescription = "Wallet",
                    modifier = Modifier.size(16.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
                Spacer(Modifier.width(4.dp))
                Text(
                    text = stringResource(ProfileResourceIds.ic_split),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.labelLarge
                )
            }

            Spacer(Modifier.height(12.dp))

            // Only CREDIT uses onSurface, and every other value of the type uses negativeContent.
            Text(
                text = walletBalance,
                color = if (walletBalanceType == BalanceType.CREDIT) {
                    MaterialTheme.colorScheme.onSurface
                } else {
                    MaterialTheme.colorScheme.negativeContent
                },
                style = MaterialTheme.typography.titleMedium
            )
        }

        // Centering the arrow vertically lines it up against the two-line column, while the text
        // inside the column stays aligned to the top.
        Icon(
            painter = painterResource(DesignSystemDrawables.arrow),
            contentDescription = "arrow",
            modifier = Modifier.align(Alignment.CenterVertically),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
