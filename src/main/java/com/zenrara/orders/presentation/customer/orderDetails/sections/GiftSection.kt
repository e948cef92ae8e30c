/*
 * Renders a card with two status rows, one for the order and one for the gift. Each row shows an
 * icon and a label that are highlighted only while its state is NEW, and dimmed otherwise. A
 * gift-link block is added only when the gift is still NEW but the order has moved past NEW. That
 * block crossfades between a loading placeholder and the link itself as the caller supplies `url`.
 * Tapping the share icon opens the system share chooser through the context captured during
 * composition.
 */
package com.zenrara.orders.presentation.customer.orderDetails.sections

import androidx.compose.foundation.ExperimentalFoundationApi
import android.content.Intent
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.core.designSystem.components.PikCard
import com.zenrara.core.designSystem.components.PikDivider
import com.zenrara.core.designSystem.components.PikLoadingIndicator
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.orders.OrdersResourceIds
import com.zenrara.orders.domain.model.customer.GiftStatus
import com.zenrara.orders.domain.model.customer.OrderCustomerDetails
import com.zenrara.orders.domain.model.customer.OrderCustomerStatus

/**
 * The opt-in covers the experimental foundation click API used on the share icon below.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun GiftSection(
    orderStatus: OrderCustomerStatus,
    status: GiftStatus?,
    url: String,
) {
    val spacing = MaterialTheme.spacing.contentPadding
    // The context is read here during composition because `LocalContext.current` cannot be read
    // inside the click lambda; the share handler later uses this captured value to start the
    // chooser.
    val context = LocalContext.current

    // `animateContentSize` smooths the card's height change when the link block appears or
    // disappears, or when its content swaps.
    PikCard(
        modifier = Modifier
            .animateContentSize()
            .fillMaxWidth()
            .padding(horizontal = spacing),
        padding = PaddingValues(all = spacing),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.contentSpacing),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The order row is highlighted only for `OrderState.NEW`. The same comparison is
                // repeated for the icon, its tint and the text colour, so all three must be
                // changed together to keep the row consistent.
                val icon = if (orderStatus.orderState == OrderCustomerDetails.OrderState.NEW) {
                    painterResource(DrawableResources.ic_status_active)
                } else {
                    painterResource(DrawableResources.ic_status_inactive)
                }
                Icon(
                    painter = icon,
                    contentDescription = "share",
                    modifier = Modifier.size(16.dp),
                    tint = if (orderStatus.orderState == OrderCustomerDetails.OrderState.NEW) {
                        MaterialTheme.colorScheme.onSurface
                    } else {
                        MaterialTheme.colorScheme.onSurfaceVariant
                    },
                )

                Text(
                    text = stringResource(OrdersResourceIds.gift_section_order),
                    color = if (orderStatus.orderState == OrderCustomerDetails.OrderState.NEW) {
                        MaterialTheme.colorScheme.onSurface
                    } else {
                        MaterialTheme.colorScheme.onSurfaceVariant
                    },
                    style = MaterialTheme.typography.bodyMedium,
                )
            }

            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A null gift status fails this equality check, so a missing status gets the
                // inactive icon just like ACCEPTED or REJECTED.
                val icon = if (status == GiftStatus.NEW) {
                    painterResource(DrawableResources.ic_status_active)
                } else {
                    painterResource(DrawableResources.ic_status_inactive)
                }
                Icon(
                    painter = icon,
                    contentDescription = "share",
                    modifier = Modifier.size(16.dp),
                    tint = if (status == GiftStatus.NEW) {
                        MaterialTheme.colorScheme.onSurface
                    } else {
                        MaterialTheme.colorScheme.onSurfaceVariant
                    },
                )

                // Both NEW and null fall into `else` and show the "new" text, but only NEW is
                // highlighted. For example, `status = null` renders the new-status label in
                // `onSurfaceVariant`, while `status = NEW` renders it in `onSurface`.
                Text(
                    text = when (status) {
                        GiftStatus.ACCEPTED -> stringResource(OrdersResourceIds.gift_status_accepted)
                        GiftStatus.REJECTED -> stringResource(OrdersResourceIds.gift_status_rejected)
                        else -> stringResource(OrdersResourceIds.gift_status_new)
                    },
                    color = if (status == GiftStatus.NEW) {
                        MaterialTheme.colorScheme.onSurface
                    } else {
                        MaterialTheme.colorScheme.onSurfaceVariant
                    },
                    style = MaterialTheme.typography.bodyMedium,
                )
            }

            // The link block needs both conditions. Gift NEW with order NEW hides it, gift
            // ACCEPTED hides it whatever the order state is, and only gift NEW with any non-NEW
            // order state shows it.
            if (status == GiftStatus.NEW && orderStatus.orderState != OrderCustomerDetails.OrderState.NEW) {
                PikDivider(thickness = 1.dp)

                Text(
                    text = stringResource(OrdersResourceIds.gift_link_title),
                    modifier = Modifier.padding(horizontal = spacing),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
                // Each change of the `url` string triggers a 1000 ms fade from the old content to
                // the new. The lambda parameter shadows the outer `url`, so every reference
                // inside, including the shared text, uses the value for the slot being drawn.
                Crossfade(
                    targetState = url,
                    animationSpec = tween(durationMillis = 1000),
                    label = "order status animation",
                ) { url ->
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Blank strings and the literal "-" both count as "link not ready". For
                        // example, `""`, `"   "` and `"-"` all show the loading text and spinner
                        // instead of a shareable link.
                        if (url.isNotBlank() && url != "-") {
                            Text(
                                text = url,
                                color = MaterialTheme.colorScheme.onSurface,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.bodyMedium,
                            )

                            Icon(
                                painter = painterResource(DrawableResources.ic_share),
                                contentDescription = "share",
                                // Click without ripple indication
                                modifier = Modifier
                                    .composed {
                                        // `composed` lets this modifier remember its own
                                        // interaction source per call site. Passing `indication =
                                        // null` below is what removes the ripple.
                                        val interactionSource = remember { MutableInteractionSource() }
                                        // An empty `onLongClick` means a long press is handled but
                                        // does nothing; only a plain tap runs the share lambda.
                                        combinedClickable(
                                            interactionSource = interactionSource,
                                            indication = null,
                                            onLongClick = {},
                                        ) {
                                            // The intent sends plain text with the link as
                                            // `EXTRA_TEXT`, so receiving apps get the URL string
                                            // itself rather than a content URI.
                                            val sendIntent = Intent()
                                            sendIntent.action = Intent.ACTION_SEND
                                            sendIntent.putExtra(Intent.EXTRA_TEXT, url)
                                            sendIntent.type = "text/plain"

                                            // Wrapping the intent in a chooser with a null title
                                            // makes the system show its picker on every tap
                                            // instead of reusing a default target app.
                                            val shareIntent = Intent.createChooser(sendIntent, null)
                                            // The chooser is started from the composition's
                                            // context with no extra intent flags added.
                                            context.startActivity(shareIntent)
                                        }
                                    },
                                tint = MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                        } else {
                            // The centred loading text sits next to a 16 dp spinner, matching the
                            // size of the status icons in the rows above.
                            Text(
                                text = stringResource(OrdersResourceIds.gift_link_loading),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.bodyMedium,
                            )

                            // The spinner stays visible until `url` becomes a non-blank value
                            // other than "-", at which point the crossfade swaps in the link row.
                            PikLoadingIndicator(modifier = Modifier.size(16.dp))
                        }
                    }
                }
            }
        }
    }
}
