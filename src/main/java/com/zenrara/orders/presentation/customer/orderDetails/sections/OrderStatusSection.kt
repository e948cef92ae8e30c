/*
 * Builds the status card shown on a customer's order details screen. The header shows the order
 * number with a copy icon and the order date. Below it come a status bar, a title and description
 * chosen from the order state and prime flag, rejection details for rejected orders, and an
 * optional track-order link. Copy feedback uses one remembered flag: a tap writes the order number
 * to the clipboard and sets the flag, a crossfade swaps the icon, and a keyed effect clears the
 * flag two seconds later. Product and tracking taps go back to the caller through the two
 * callbacks.
 */
package com.zenrara.orders.presentation.customer.orderDetails.sections

import android.content.ClipData
import android.content.ClipboardManager
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.core.designSystem.components.PikCard
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.orders.OrdersResourceIds
import com.zenrara.orders.domain.model.customer.OrderCustomerDetails
import com.zenrara.orders.domain.model.customer.OrderCustomerStatus
import com.zenrara.orders.presentation.customer.orderDetails.getStateDescriptionRes
import com.zenrara.orders.presentation.customer.orderDetails.getStateTitleRes
import com.zenrara.orders.presentation.customer.orderDetails.components.OrderStatusBar
import com.zenrara.orders.presentation.customer.orderDetails.components.RejectedProductsLayout
import com.zenrara.orders.presentation.customer.orders.data.UiOrderItem
import kotlinx.coroutines.delay

/**
 * The opt-in is needed because combinedClickable, used for both tappable elements below, is marked
 * as experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OrderStatusSection(
    orderNumber: String,
    orderDate: String,
    orderStatus: OrderCustomerStatus,
    isPrimeOrder: Boolean,
    showTrackOrder: Boolean,
    rejectionReason: UiOrderItem.UiOrderRejectionReason?,
    onProductClick: (UiOrderItem.UiOrderProductItem) -> Unit,
    onTrackOrderClicked: () -> Unit
) {
    val context = LocalContext.current
    // This flag survives recomposition and drives two things: which icon the crossfade shows, and
    // when the reset effect runs.
    var isCopied by remember { mutableStateOf(false) }

    // Resets the copied indicator a short time after copying
    LaunchedEffect(isCopied) {
        // The effect restarts each time isCopied changes. When it is reset to false, the restarted
        // effect does nothing, so the cycle ends. A second tap while the flag is still true does
        // not change the state, so the two-second timer keeps counting from the first tap.
        if (isCopied) {
            delay(2000)
            isCopied = false
        }
    }

    // getSystemService can return null. In that case the safe call skips writing to the clipboard,
    // but isCopied is still set, so the copied icon appears anyway. The first argument to
    // newPlainText is the clip's label; only the order number is copied.
    val onCopy = {
        val clipboardManager = ContextCompat.getSystemService(context, ClipboardManager::class.java)
        val clipData = ClipData.newPlainText("Copied to clipboard!", orderNumber)
        clipboardManager?.setPrimaryClip(clipData)
        isCopied = true
    }

    // animateContentSize smooths height changes, such as when the rejection block or the track
    // link appears or disappears.
    PikCard(
        modifier = Modifier
            .animateContentSize()
            .fillMaxWidth()
            .padding(horizontal = MaterialTheme.spacing.contentPadding),
        padding = PaddingValues(MaterialTheme.spacing.contentPadding)
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.sectionSpacing)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth()
            ) {
                // Giving weight(1f) to the number-and-icon row makes it take all remaining width.
                // This keeps the date pushed to the end of the header.
                Row(
                    modifier = Modifier.weight(1f),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    Text(
                        text = stringResource(OrdersResourceIds.order_number, orderNumber),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.labelMedium
                    )

                    // The fade takes 1000 ms and the reset fires at 2000 ms. So the copied icon
                    // fades in over the first second, stays fully visible for about one more
                    // second, then fades back over another second.
                    Crossfade(
                        targetState = isCopied,
                        animationSpec = tween(durationMillis = 1000),
                        label = "copy animation"
                    ) { copied ->
                        Icon(
                            painter = painterResource(
                                if (copied) DrawableResources.ic_copied
                                else DrawableResources.ic_copy
                            ),
                            contentDescription = "copy",
                            modifier = Modifier
                                .size(16.dp)
                                .composed {
                                    // The press indication is null, so there is no ripple. The
                                    // empty onLongClick means a long press does nothing; only a
                                    // plain tap copies. Wrapping the modifier in composed lets the
                                    // remembered interaction source belong to this modifier
                                    // instance.
                                    combinedClickable(
                                        interactionSource = remember {
                                            MutableInteractionSource()
                                        },
                                        indication = null,
                                        onLongClick = {}
                                    ) {
                                        onCopy()
                                    }
                                },
                            tint = MaterialTheme.colorScheme.primary
                        )
                    }

                }

                Text(
                    text = orderDate,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelMedium
                )

            }

            OrderStatusBar(orderStatus)

            Column(
                verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.itemSpacing)
            ) {

                // The title and the description both take isPrimeOrder as well as the state. The
                // same order state can therefore show different text for prime orders.
                Text(
                    text = stringResource(
                        orderStatus.orderState.getStateTitleRes(isPrimeOrder)
                    ),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.labelMedium
                )

                Text(
                    text = stringResource(
                        orderStatus.orderState.getStateDescriptionRes(isPrimeOrder)
                    ),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyMedium
                )

            }

            // Rejection details are composed only for the REJECTED state; in every other state,
            // rejectionReason is ignored.
            if (orderStatus.orderState == OrderCustomerDetails.OrderState.REJECTED) {
                // When rejectionType is 4, the free-text note is shown, but only if it is neither
                // blank nor "-". For any other type, or a null reason, rejectionName is used, and
                // only "-" is filtered out, so a blank name still passes. Example: type 4 with
                // note "-" gives null, and no reason line is drawn.
                val displayText = if (
                    rejectionReason != null &&
                    rejectionReason.rejectionType == 4
                ) {
                    rejectionReason.note
                        ?.takeIf { it.isNotBlank() && it != "-" }
                } else {
                    rejectionReason?.rejectionName
                        ?.takeIf { it != "-" }
                }

                // The chosen text is inserted into a formatted string resource and shown only when
                // it is non-null.
                displayText?.let {
                    Text(
                        text = stringResource(OrdersResourceIds.order_rejection_reason, it),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }

                // The out-of-stock product list is shown only when it is non-null and non-empty.
                // This does not depend on whether a reason line was shown. Taps on products go
                // through onProductClick.
                rejectionReason?.outOfStockOrderItems?.takeIf { it.isNotEmpty() }
                    ?.let {
                        RejectedProductsLayout(it, onProductClick)
                    }

            }

            // The caller decides whether the tracking link appears. It is underlined text rather
            // than a button, with no ripple, and a long press does nothing.
            if (showTrackOrder) {

                Text(
                    text = stringResource(OrdersResourceIds.track_order),
                    modifier = Modifier.composed {
                        combinedClickable(
                            interactionSource = remember {
                                MutableInteractionSource()
                            },
                            indication = null,
                            onLongClick = {}
                        ) { onTrackOrderClicked() }
                    },
                    color = MaterialTheme.colorScheme.onSurface,
                    textDecoration = TextDecoration.Underline,
                    style = MaterialTheme.typography.bodyMedium
                )

            }

        }

    }

}
