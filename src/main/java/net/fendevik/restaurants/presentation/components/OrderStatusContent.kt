/*
 * Renders one order-history row: restaurant and branch names on the left, with a status display
 * and a reorder button that depend on two remote feature flags. Each composition,
 * OrderStatusContent calls resolveStatusUi to turn the delivered flag, the status code and isLeap
 * into a label, a text color and a background color. When both flags are on, it shows an inline
 * label with a colored dot, plus a reorder button for most codes. When isRemoteFeature48 is off,
 * it instead shows a bordered badge whose background animates. Tapping the row passes the whole
 * order to onClick, and the reorder button passes the restaurant id as a string.
 */
package net.fendevik.restaurants.presentation.components

import android.content.Context
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.smooch.ui.R
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.order.domain.model.HistoryOrder
import net.fendevik.order.presentation.state.OrderStatusUI

@Composable
fun OrderStatusContent(
    order: HistoryOrder,
    onReorderClick: (restaurantId: String) -> Unit,
    onClick: (HistoryOrder) -> Unit
) {
    // The context is taken from the composition so that resolveStatusUi can load label strings
    // through its resources.
    val context = LocalContext.current
    // This is resolved again on every recomposition rather than remembered. Any undelivered order
    // gets the orderStatusC label in the alert color, whatever its code.
    val statusUi = resolveStatusUi(order.delivered, order.orderStatus, order.isLeap, context)
    val status = statusUi.status
    val statusColor = statusUi.statusColor
    val statusBackgroundColor = statusUi.statusBackgroundColor

    // Keying on onClick and order keeps the same lambda across recompositions while both stay
    // unchanged. A new instance is created only when the handler or the order changes.
    val onItemClick = remember(onClick, order) {
        { onClick(order) }
    }

    // Because clickable comes before padding, the tap area spans the full row width, including the
    // 20dp insets on each side.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onItemClick)
            .padding(start = 20.dp, end = 20.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // Weight 1f lets the text column take whatever width the button or badge leaves free.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = order.restaurantName,
                color = ThemeColors.surfaceDark,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = currentFontFamily,
                modifier = Modifier.padding(bottom = 4.dp)
            )
            Text(
                text = order.branchName,
                color = ThemeColors.onPrimary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = currentFontFamily
            )

            // This needs both flags. With isRemoteFeature48 on and isRemoteFeature04 off, the row
            // shows no status at all, since the badge below needs isRemoteFeature48 off.
            if (FeatureFlags.isRemoteFeature04 && FeatureFlags.isRemoteFeature48)
                // The transition is keyed on the label string, so it runs only when the text
                // changes. The color is read from the enclosing scope, not from the target state.
                AnimatedContent(
                    targetState = status,
                    label = ""
                ) { targetStatus ->
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The label is drawn in statusColor, which is the full-opacity color. The
                        // 10% background color is used only by the badge layout.
                        Text(
                            text = targetStatus,
                            color = statusColor,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.W500,
                            fontFamily = currentFontFamily,
                            textAlign = TextAlign.Center
                        )
                        // A 3dp gap separates the label from the dot.
                        Spacer(Modifier.width(3.dp))
                        // A 9dp circle filled with the status color follows the label.
                        Spacer(
                            Modifier
                                .size(9.dp)
                                .clip(CircleShape)
                                .background(statusColor)
                        )
                    }
                }
        }
        // The reorder button is hidden for the "A", "O", "N" and "H" statuses
        if (FeatureFlags.isRemoteFeature04 && FeatureFlags.isRemoteFeature48)
            // This compares the raw code, not the resolved label. An undelivered order with code
            // "C" still shows the button, while an undelivered "A" hides it even though its label
            // reads as orderStatusC. Empty or unknown codes show the button.
            if (order.orderStatus != "A" && order.orderStatus != "O" && order.orderStatus != "N" && order.orderStatus != "H")
                // The 0.5f weight, set against the column's 1f, splits the leftover width roughly
                // 2:1 between text and button. The height is fixed at 35dp, and the button is
                // centered vertically in the top-aligned row.
                net.fendevik.core.basecomponents.SecondaryButton(
                    contentPadding = PaddingValues(start = 0.dp, end = 0.dp),
                    title = stringResource(net.fendevik.StringResourceIds.reorder),
                    icon = R.drawable.smooch_ic_refresh,
                    onClick = remember(onReorderClick, order) {
                        {
                            // The id is passed through toString, so the callback always receives a
                            // String whatever type restaurantId has.
                            onReorderClick(order.restaurantId.toString())
                        }
                    },
                    fontSize = 12.sp,
                    modifier = Modifier
                        .wrapContentWidth()
                        .height(35.dp)
                        .weight(0.5f)
                        .align(Alignment.CenterVertically)
                )
        // The badge depends only on isRemoteFeature48 being off. isRemoteFeature04 does not affect
        // it, and the reorder button is never shown alongside it.
        if (FeatureFlags.isRemoteFeature48.not())
            // The outer transition follows the background color, while the border reads
            // statusColor directly.
            AnimatedContent(
                targetState = statusBackgroundColor,
                label = ""
            ) { targetStatusBackgroundColor ->
                Box(
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .width(110.dp)
                        .height(26.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .border(0.5.dp, color = statusColor, shape = RoundedCornerShape(8.dp))
                        .background(targetStatusBackgroundColor)
                        .weight(0.4f),
                    contentAlignment = Alignment.TopStart
                ) {
                    // This nested transition animates the label text separately. A change of code
                    // that keeps the same color swaps only the text, and a color change can
                    // animate the box while the text stays put.
                    AnimatedContent(
                        targetState = status,
                        modifier = Modifier.align(Alignment.Center)
                    ) { targetStatus ->
                        Text(
                            text = targetStatus,
                            color = statusColor,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.W500,
                            fontFamily = currentFontFamily,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.align(Alignment.Center)
                        )
                    }

                }
            }
    }
}

// Maps an order's status code to its label and colors
fun resolveStatusUi(
    isDelivered: Boolean,
    statusCode: String,
    isLeap: Boolean,
    context: Context
): OrderStatusUI {
    // Delivery is checked before the code, so an undelivered order gets the same result as code
    // "C" whatever its code: an undelivered "A" shows the orderStatusC label in alertColor. Every
    // listed case pairs a text color with that same color at alpha 0.10 for the background. isLeap
    // only matters for "D" and "O": delivered "D" with isLeap true loads orderStatusDLeap and
    // textPrimary, and with isLeap false it loads orderStatusD.
    if (!isDelivered) {
        // Labels are read through context.resources on each call, so they follow that context's
        // current resource configuration.
        return OrderStatusUI(
            status = context.resources.getString(net.fendevik.StringResourceIds.orderStatusC),
            statusColor = ThemeColors.alertColor,
            statusBackgroundColor = ThemeColors.alertColor.copy(alpha = 0.10f),
        )
    }

    // Codes are matched exactly and case-sensitively, so "New" and "N" are different codes. Any
    // unlisted code, including an empty one, gets a default OrderStatusUI().
    return when (statusCode) {
        "C" -> OrderStatusUI(
            status = context.resources.getString(net.fendevik.StringResourceIds.orderStatusC),
            statusColor = ThemeColors.alertColor,
            statusBackgroundColor = ThemeColors.alertColor.copy(alpha = 0.10f),
        )

        "J" -> OrderStatusUI(
            status = context.resources.getString(net.fendevik.StringResourceIds.orderStatusJ),
            statusColor = ThemeColors.alertColor,
            statusBackgroundColor = ThemeColors.alertColor.copy(alpha = 0.10f),
        )

        "T" -> OrderStatusUI(
            status = context.resources.getString(net.fendevik.StringResourceIds.orderStatusT),
            statusColor = ThemeColors.alertColor,
            statusBackgroundColor = ThemeColors.alertColor.copy(alpha = 0.10f),
        )

        "New" -> OrderStatusUI(
            status = context.resources.getString(net.fendevik.StringResourceIds.orderStatusNew),
            statusColor = ThemeColors.textMuted,
            statusBackgroundColor = ThemeColors.textMuted.copy(alpha = 0.10f),
        )

        "PaymentFailed" -> OrderStatusUI(
            status = context.resources.getString(net.fendevik.StringResourceIds.orderStatusPaymentFailed),
            statusColor = ThemeColors.alertColor,
            statusBackgroundColor = ThemeColors.alertColor.copy(alpha = 0.10f),
        )

        "D" -> OrderStatusUI(
            status = if (isLeap) context.resources.getString(net.fendevik.StringResourceIds.orderStatusDLeap)
            else context.resources.getString(net.fendevik.StringResourceIds.orderStatusD),
            statusColor = ThemeColors.textPrimary,
            statusBackgroundColor = ThemeColors.textPrimary.copy(alpha = 0.10f),
        )

        "O" -> OrderStatusUI(
            status = if (isLeap) context.resources.getString(net.fendevik.StringResourceIds.orderStatusOLeap)
            else context.resources.getString(net.fendevik.StringResourceIds.orderStatusO),
            statusColor = ThemeColors.pendingColor,
            statusBackgroundColor = ThemeColors.pendingColor.copy(alpha = 0.10f),
        )

        "N", "H" -> OrderStatusUI(
            status = context.resources.getString(net.fendevik.StringResourceIds.orderStatusNH),
            statusColor = ThemeColors.textMuted,
            statusBackgroundColor = ThemeColors.textMuted.copy(alpha = 0.10f),
        )

        "A" -> OrderStatusUI(
            status = context.resources.getString(net.fendevik.StringResourceIds.orderStatusA),
            statusColor = ThemeColors.pendingColor,
            statusBackgroundColor = ThemeColors.pendingColor.copy(alpha = 0.10f),
        )

        else -> OrderStatusUI()
    }
}
