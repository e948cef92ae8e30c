/*
 * Draws one full-width tappable list row: a primary-tinted icon, a label and a trailing arrow.
 * Taps are forwarded to onClick. The row keeps no state of its own and is vertically centered,
 * with 16dp side padding and 8dp vertical padding.
 */
package com.zenrara.staticcontent.presentation.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.DrawableResources

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AboutUsListItem(
    iconRes: Int,
    text: String,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            // Click without ripple; long presses are consumed and ignored
            .composed {
                // Because composed builds this modifier for each call site, remember keeps one
                // interaction source for this row across recompositions, and indication = null is
                // what suppresses the ripple.
                combinedClickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onLongClick = {},
                    onClick = { onClick() }
                )
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = text,
            tint = MaterialTheme.colorScheme.primary
        )
        Spacer(Modifier.width(8.dp))
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge
        )
        // The trailing arrow has a fixed 20dp size and the muted onSurfaceVariant tint.
        Icon(
            painter = painterResource(DrawableResources.arrowIcon),
            contentDescription = "arrow",
            modifier = Modifier.size(20.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
