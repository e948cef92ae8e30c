/*
 * Renders the payment block of an order details screen as a titled card with one row. The row
 * shows the chosen method's icon and label, an optional "change" action and an optional status
 * badge. PaymentSection keeps no state of its own: everything comes from its parameters. Tapping
 * the change action only invokes onChangePaymentMethod, so the caller must supply a new
 * paymentMethod for the row to update. PaymentStatusText maps each OrderPaymentStatus to a label
 * and a color pair and draws them as a pill-shaped badge.
 */
package com.zenrara.orders.presentation.customer.orderDetails.sections

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.R as DesignR
import com.zenrara.core.designSystem.components.PikCard
import com.zenrara.core.designSystem.theme.negativeContainer
import com.zenrara.core.designSystem.theme.negativeContent
import com.zenrara.core.designSystem.theme.positiveContainer
import com.zenrara.core.designSystem.theme.positiveContent
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.designSystem.theme.warningContainer
import com.zenrara.core.designSystem.theme.warningContent
import com.zenrara.orders.R
import com.zenrara.orders.domain.model.customer.OrderPaymentStatus
import com.zenrara.payment.domain.model.PaymentMethodType
import com.zenrara.payment.presentation.data.UiPaymentMethod
import com.zenrara.payment.presentation.getPaymentMethodIcon

/**
 * Opts in because combinedClickable is experimental in foundation. isPaymentEnabled and
 * showPaymentStatus are independent, so the change action and the status badge can both appear in
 * the same row, after the label.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PaymentSection(
    paymentMethod: UiPaymentMethod?,
    isPaymentEnabled: Boolean,
    showPaymentStatus: Boolean,
    paymentStatus: OrderPaymentStatus,
    onChangePaymentMethod: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.itemSpacing),
    ) {
        Text(
            text = stringResource(R.string.payment),
            modifier = Modifier.padding(horizontal = MaterialTheme.spacing.contentPadding),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium,
        )
        // animateContentSize on both the card and the inner row animates height and width changes
        // as the label, the action or the badge appear, disappear or change length.
        PikCard(
            modifier = Modifier
                .animateContentSize()
                .fillMaxWidth()
                .padding(horizontal = MaterialTheme.spacing.contentPadding),
            padding = PaddingValues(MaterialTheme.spacing.contentPadding),
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
            ) {
                Row(
                    modifier = Modifier
                        .animateContentSize()
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // With a null paymentMethod, no icon or spacer is emitted, and the label below
                    // falls back to an empty string. The row then holds only the action and the
                    // badge, if they are enabled.
                    paymentMethod?.let {
                        Icon(
                            painter = painterResource(it.getPaymentMethodIcon()),
                            contentDescription = it.paymentLabel,
                            modifier = Modifier.height(24.dp),
                            tint = if (paymentMethod.paymentMethodType != PaymentMethodType.CASH) {
                                Color.Unspecified
                            } else {
                                MaterialTheme.colorScheme.primary
                            },
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                    }
                    Text(
                        text = paymentMethod?.paymentLabel ?: "",
                        modifier = Modifier.weight(1f),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                    if (isPaymentEnabled) {
                        Row(
                            // Click without ripple indication
                            modifier = Modifier.composed {
                                // Wrapped in composed so that remember runs inside the modifier's
                                // own composition. This keeps one interaction source per use of
                                // the modifier.
                                combinedClickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    onLongClick = {},
                                    onClick = { onChangePaymentMethod() },
                                )
                            },
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                text = stringResource(R.string.change),
                                color = MaterialTheme.colorScheme.primary,
                                style = MaterialTheme.typography.labelLarge,
                            )
                            Icon(
                                painter = painterResource(DesignR.drawable.ic_arrow_right),
                                contentDescription = "Arrow",
                                tint = MaterialTheme.colorScheme.primary,
                            )
                        }
                    }
                    if (showPaymentStatus) {
                        PaymentStatusText(paymentStatus)
                    }
                }
            }
        }
    }
}

@Composable
fun PaymentStatusText(paymentStatus: OrderPaymentStatus) {
    // These starting values give the pending label and warning colors. The when below then
    // reassigns all three for the status it matches.
    var text = stringResource(R.string.payment_status_pending)
    var containerColor = MaterialTheme.colorScheme.warningContainer
    var contentColor = MaterialTheme.colorScheme.warningContent

    when (paymentStatus) {
        OrderPaymentStatus.PENDING -> {
            text = stringResource(R.string.payment_status_pending)
            // Whatever alpha is chosen here, the background call below replaces it with 0.1. Only
            // the hue of containerColor reaches the screen.
            containerColor = MaterialTheme.colorScheme.warningContent.copy(alpha = .1f)
            contentColor = MaterialTheme.colorScheme.warningContent
        }

        OrderPaymentStatus.WAITING -> {
            text = stringResource(R.string.payment_status_waiting)
            containerColor = MaterialTheme.colorScheme.warningContainer
            contentColor = MaterialTheme.colorScheme.warningContent
        }

        OrderPaymentStatus.NOT_PAID -> {
            text = stringResource(R.string.payment_status_not_paid)
            containerColor = MaterialTheme.colorScheme.negativeContainer
            contentColor = MaterialTheme.colorScheme.negativeContent
        }

        OrderPaymentStatus.PAID -> {
            text = stringResource(R.string.payment_status_paid)
            containerColor = MaterialTheme.colorScheme.positiveContainer
            contentColor = MaterialTheme.colorScheme.positiveContent
        }

        // Container and content both use warningContent. Because the background is drawn at 0.1
        // alpha, the text stays readable against the faint tint of the same hue.
        OrderPaymentStatus.REFUNDED -> {
            text = stringResource(R.string.payment_status_refunded)
            containerColor = MaterialTheme.colorScheme.warningContent
            contentColor = MaterialTheme.colorScheme.warningContent
        }
    }

    // CircleShape on a wide, short row gives a pill with fully rounded ends. Color.copy(alpha =
    // 0.1f) sets alpha rather than scaling it, so every status ends up with a 10% tint of its
    // container hue. For example, positiveContainer at full alpha becomes positiveContainer at
    // 0.1.
    Row(
        modifier = Modifier
            .animateContentSize()
            .background(color = containerColor.copy(alpha = 0.1f), shape = CircleShape)
            .padding(horizontal = 12.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only PAID and NOT_PAID get a leading 16dp icon tinted like the text. The other statuses
        // show text only.
        if (paymentStatus == OrderPaymentStatus.PAID) {
            Icon(
                painter = painterResource(DesignR.drawable.ic_check_circle),
                contentDescription = "Check",
                modifier = Modifier.size(16.dp),
                tint = contentColor,
            )
        }
        if (paymentStatus == OrderPaymentStatus.NOT_PAID) {
            Icon(
                painter = painterResource(DesignR.drawable.ic_wallet),
                contentDescription = "Not paid",
                modifier = Modifier.size(16.dp),
                tint = contentColor,
            )
        }
        // The spacer is emitted even when there is no icon. Statuses without an icon therefore
        // start with 4dp of blank space before the text, on top of the 12dp padding.
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = text,
            color = contentColor,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}
