/*
 * Pairs an order status label with its text color and its background color; by default both use
 * the success color, with the background at 10% alpha.
 */
package net.fendevik.order.presentation.state

import androidx.compose.ui.graphics.Color
import net.fendevik.core.theme.ThemeColors

data class OrderStatusUI(
    val status: String = "",
    val statusColor: Color = ThemeColors.successColor,
    val statusBackgroundColor: Color = ThemeColors.successColor.copy(alpha = 0.1f)
)
