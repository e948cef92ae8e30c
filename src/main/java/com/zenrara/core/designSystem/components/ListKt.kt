package com.zenrara.core.designSystem.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.StringResources
import com.zenrara.core.designSystem.theme.spacing

/**
 * Displays an error state UI with a retry action.
 *
 * This composable shows an error message above an underlined "retry" text in a
 * horizontally centered column. Tapping either text triggers the provided [onRetry] callback.
 *
 * @param modifier The [Modifier] for the root container.
 * @param onRetry The callback invoked when one of the texts is clicked.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ListErrorIndicator(
    modifier: Modifier = Modifier,
    onRetry: () -> Unit
) {
    // Same theme inset as ListLoadingIndicator, so swapping the loading row for this error row
    // keeps the same padding.
    val padding: Dp = MaterialTheme.spacing.contentPadding

    // fillMaxWidth gives CenterHorizontally the full list width to center in, rather than the
    // width of the widest text.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(padding),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Both texts call onRetry, so tapping the message retries just as tapping the label does.
        Text(
            modifier = Modifier.composed {
                // Clickable without a ripple indication
                val interactionSource = remember { MutableInteractionSource() }
                // A non-null onLongClick turns on long-press detection, so a long press runs this
                // empty handler instead of onClick and does not retry.
                combinedClickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onLongClick = OnClickNoOp(),
                    onClick = OnClickDelegate(onRetry)
                )
            },
            text = stringResource(StringResources.errorMessage),
            textAlign = TextAlign.Center,
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodyMedium
        )
        // Label below the message, 16.dp apart; it forwards to the same onRetry as the message.
        Text(
            modifier = Modifier.composed {
                // Clickable without a ripple indication
                val interactionSource = remember { MutableInteractionSource() }
                combinedClickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onLongClick = OnRetryNoOp(),
                    onClick = OnRetryDelegate(onRetry)
                )
            },
            text = stringResource(StringResources.retry),
            textAlign = TextAlign.Center,
            textDecoration = TextDecoration.Underline,
            color = MaterialTheme.colorScheme.surfaceVariant,
            style = MaterialTheme.typography.labelMedium
        )
    }
}
