/*
 * Draws a three-segment progress strip for a customer order, tinted with the order state's color.
 * getProgressStep turns the state into a step number. The when block then decides which segments
 * are complete linear bars, which one is the circular indicator and which are empty bars. Every
 * segment has weight 1f, so the segments share the row width equally, separated by the theme's
 * itemSpacing.
 */
package com.zenrara.orders.presentation.customer.orderDetails.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.zenrara.core.designSystem.components.PikCircularProgress
import com.zenrara.core.designSystem.components.PikLinearProgress
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.orders.domain.model.customer.OrderCustomerStatus
import com.zenrara.orders.presentation.customer.orderDetails.getColor
import com.zenrara.orders.presentation.customer.orderDetails.getProgressStep

/**
 * The step and colors are recomputed from status on each recomposition; the composable holds no
 * state of its own.
 */
@Composable
internal fun OrderStatusBar(
    status: OrderCustomerStatus,
) {
    // Only the values 0 to 3 have a branch below; any other value leaves the row empty.
    val progressStep = status.orderState.getProgressStep()
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.itemSpacing),
    ) {
        when (progressStep) {
            // Step 0 draws a single filled bar, which spans the whole row because it is the only
            // weighted child.
            0 -> {
                // The track is the same state color at 10% alpha, so a bar at progress 0f shows
                // only that faint tint.
                PikLinearProgress(
                    modifier = Modifier.weight(1f),
                    color = status.orderState.getColor(),
                    trackColor = status.orderState.getColor().copy(alpha = 0.1f),
                    progress = 1f,
                )
            }

            // Step 1 shows the circular indicator in the first segment and leaves the two later
            // segments at 0f progress.
            1 -> {
                PikCircularProgress(
                    modifier = Modifier.weight(1f),
                    color = status.orderState.getColor(),
                    trackColor = status.orderState.getColor().copy(alpha = 0.1f),
                )
                PikLinearProgress(
                    modifier = Modifier.weight(1f),
                    color = status.orderState.getColor(),
                    trackColor = status.orderState.getColor().copy(alpha = 0.1f),
                    progress = 0f,
                )
                PikLinearProgress(
                    modifier = Modifier.weight(1f),
                    color = status.orderState.getColor(),
                    trackColor = status.orderState.getColor().copy(alpha = 0.1f),
                    progress = 0f,
                )
            }

            // Step 2 fills the first segment to 1f, moves the circular indicator to the middle and
            // leaves the last segment empty.
            2 -> {
                PikLinearProgress(
                    modifier = Modifier.weight(1f),
                    color = status.orderState.getColor(),
                    trackColor = status.orderState.getColor().copy(alpha = 0.1f),
                    progress = 1f,
                )
                PikCircularProgress(
                    modifier = Modifier.weight(1f),
                    color = status.orderState.getColor(),
                    trackColor = status.orderState.getColor().copy(alpha = 0.1f),
                )
                PikLinearProgress(
                    modifier = Modifier.weight(1f),
                    color = status.orderState.getColor(),
                    trackColor = status.orderState.getColor().copy(alpha = 0.1f),
                    progress = 0f,
                )
            }
            // Step 3 fills the first two segments and puts the circular indicator in the last
            // slot, so no segment is empty.
            3 -> {
                PikLinearProgress(
                    modifier = Modifier.weight(1f),
                    color = status.orderState.getColor(),
                    trackColor = status.orderState.getColor().copy(alpha = 0.1f),
                    progress = 1f,
                )
                PikLinearProgress(
                    modifier = Modifier.weight(1f),
                    color = status.orderState.getColor(),
                    trackColor = status.orderState.getColor().copy(alpha = 0.1f),
                    progress = 1f,
                )
                PikCircularProgress(
                    modifier = Modifier.weight(1f),
                    color = status.orderState.getColor(),
                    trackColor = status.orderState.getColor().copy(alpha = 0.1f),
                )
            }
        }
    }
}
