/*
 * Draws one saved card as a full-width card row: a scheme icon, the card number and expiry date,
 * and a delete icon at the end. The UiCardItem fields go straight into the UI, and iconForScheme
 * picks the scheme icon. The delete icon is the only clickable part, and a tap on it calls
 * onDelete straight away.
 */
package com.zenrara.payment.presentation.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.core.designSystem.components.PikCard
import com.zenrara.core.designSystem.theme.captionSmall
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.payment.presentation.data.UiCardItem

/**
 * The opt-in covers combinedClickable on the delete icon.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PaymentListItem(
    item: UiCardItem,
    onDelete: () -> Unit,
) {
    // Each item has 8dp of vertical outer padding, so two stacked items end up 16dp apart; the
    // inner padding is 12dp horizontal and 8dp vertical.
    PikCard(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = MaterialTheme.spacing.horizontalPadding,
                    vertical = 8.dp,
                ),
        padding =
            PaddingValues(
                horizontal = 12.dp,
                vertical = 8.dp,
            ),
    ) { Row {
        // Color.Unspecified keeps the drawable's own brand colors, and the scheme's name becomes
        // the accessibility label.
        Icon(
            painter = painterResource(item.scheme.iconForScheme()),
            contentDescription = item.scheme.name,
            modifier =
                Modifier
                    .size(24.dp)
                    .align(Alignment.CenterVertically),
            tint = Color.Unspecified,
        )
        // This 12dp gap matches the card's inner horizontal padding.
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) gives this row all the width the two icons leave, which pushes the delete
        // icon to the end edge.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The card number is shown exactly as UiCardItem holds it, with no formatting applied
            // here.
            Text(
                text = item.cardNumber,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge,
            )

            // The outline color and caption style make the expiry date read as secondary to the
            // number.
            Text(
                text = item.expiryDate,
                color = MaterialTheme.colorScheme.outline,
                style = MaterialTheme.typography.captionSmall,
            )
        }
        // The delete icon has no size modifier, so it uses the drawable's own size, tinted with
        // the primary color.
        Icon(
            painter = painterResource(DrawableResources.delete),
            contentDescription = "Delete",
            modifier =
                Modifier
                    .align(Alignment.CenterVertically)
                    // Click without ripple; long press does nothing.
                    .composed {
                        // composed lets remember run per modifier instance, so the
                        // MutableInteractionSource survives recompositions.
                        combinedClickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onLongClick = {},
                            onClick = { onDelete.invoke() },
                        )
                    },
            tint = MaterialTheme.colorScheme.primary,
        )
    } }
}
