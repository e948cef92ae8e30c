/*
 * Renders the delivery-details block of an order screen: a heading, then a card that stacks a
 * delivery-time row, a delivery-address row and, when showOtp is true, an OTP row with an info
 * tooltip and a copy button. Three pieces of remembered state link the rows. isCopied drives the
 * copy icon's crossfade and is set back to false by a timed LaunchedEffect. tooltipState is opened
 * by the info icon and closed by a tap on the card's column, and coroutineScope runs those suspend
 * calls from click handlers. Copying goes through a local function that writes the OTP to the
 * system clipboard and then sets isCopied.
 */
package com.zenrara.orders.presentation.customer.orderDetails.sections

import android.content.ClipData
import android.content.ClipboardManager
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.zenrara.core.designSystem.R as DesignSystemR
import com.zenrara.core.designSystem.components.PikCard
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.orders.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Card showing delivery details
 * Shows the delivery time, the delivery address and, optionally, the OTP
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun DeliveryDetailsSection(
    deliveryAddress: String,
    scheduledTime: String,
    isAsap: Boolean,
    iconRes: Int,
    showOtp: Boolean,
    otp: String
) {
    // Read during composition so that copyToClipboard, which runs later inside a click lambda, can
    // still reach the clipboard system service.
    val context = LocalContext.current
    // True means the OTP was just copied. Both the LaunchedEffect below and the Crossfade read
    // isCopied.value, so a write to it restarts the effect and recomposes the icon.
    val isCopied = remember{ mutableStateOf(false) }
    // Reset the "copied" indicator after a short delay
    LaunchedEffect(key1 = isCopied.value) {
        // The effect restarts each time the key changes. On true it waits and then writes false,
        // which restarts it once more; this check turns that second run into a no-op. Writing true
        // while the value is already true does not change the key, so a second tap within the wait
        // does not restart the timer.
        if (isCopied.value) {
            // Measured from when isCopied first becomes true. With the 1000 ms crossfade below,
            // the copied icon finishes fading in after about 1 s, stays for about 1 s more, and
            // then fades back.
            delay(2000)
            isCopied.value = false
        }
    }
    // Tooltip show() and dismiss() are suspend functions and cannot run directly in onClick. They
    // are launched in this scope, which is cancelled when the section leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // With isPersistent = true the tooltip stays open until it is dismissed explicitly. That is
    // why the card column's tap handler calls dismiss().
    val tooltipState = rememberTooltipState(isPersistent = true)
    // A local function that captures context and isCopied, so the copy button's click lambda only
    // needs to pass the string. The clip's text is copiedString; the first argument is only the
    // clip's label.
    fun copyToClipboard(copiedString: String) {
        val clipboardManager = ContextCompat.getSystemService(context, ClipboardManager::class.java)
        val clip = ClipData.newPlainText("Copied to clipboard!", copiedString)
        // If no ClipboardManager is returned, the safe call skips setting the clip.
        clipboardManager?.setPrimaryClip(clip)
        // Set after the clip is written. This swaps the crossfade to the copied icon and starts
        // the two-second reset.
        isCopied.value = true
    }

    // The heading sits outside the card and is separated from it by sectionSpacing.
    Column(
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.sectionSpacing)
    ) {
        Text(
            text = stringResource(R.string.delivery_details),
            color = MaterialTheme.colorScheme.onSurface,
            modifier = Modifier.padding(horizontal = MaterialTheme.spacing.contentSpacing),
            style = MaterialTheme.typography.labelLarge
        )
        // animateContentSize animates changes in the card's height, for example when the OTP row
        // appears or disappears as showOtp changes, or when the address wraps to more lines.
        PikCard(
            modifier = Modifier
                .animateContentSize()
                .fillMaxWidth()
                .padding(horizontal = MaterialTheme.spacing.contentSpacing),
            padding = PaddingValues(MaterialTheme.spacing.contentSpacing)
        ) {
            // Delivery info; tapping the card dismisses the OTP tooltip (click without ripple)
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .composed {
                        // composed gives remember a composition to live in, so each use of this
                        // modifier gets its own MutableInteractionSource. The empty onLongClick
                        // means long presses on the column do nothing.
                        combinedClickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onLongClick = {},
                            onClick = {
                                coroutineScope.launch { tooltipState.dismiss() }
                            }
                        )
                    },
                verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.sectionSpacing)
            ) {
                // Delivery time
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.contentSpacing),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // isAsap takes priority over scheduledTime. Otherwise an empty scheduledTime
                    // selects the unscheduled icon and any other value selects the scheduled icon.
                    // Example: isAsap = false with scheduledTime "10:30" gives the scheduled icon.
                    Icon(
                        painter = if (isAsap) painterResource(id = DesignSystemR.drawable.ic_delivery_asap) else {
                            if (scheduledTime.isEmpty())
                                painterResource(id = DesignSystemR.drawable.ic_delivery_unscheduled)
                            else painterResource(id = DesignSystemR.drawable.ic_delivery_scheduled)
                        },
                        contentDescription = ""
                    )
                    // The column stacks the delivery-time label over a row holding the status text
                    // and, when present, the time.
                    Column(
                        verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.extraSmall)
                    ) {
                        Text(
                            text = stringResource(R.string.delivery_time),
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.labelMedium
                        )
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.extraSmall)
                        ) {
                            // Uses the same three-way choice as the icon above, so the icon and
                            // the status text always agree.
                            Text(
                                text = if (isAsap) stringResource(R.string.delivery_asap) else {
                                    if (scheduledTime.isEmpty())
                                        stringResource(R.string.delivery_time_not_scheduled)
                                    else stringResource(R.string.delivery_scheduled)
                                },
                                color = MaterialTheme.colorScheme.onSurface,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.bodyMedium
                            )
                            // This check is separate from isAsap. Example: isAsap = true with
                            // scheduledTime "10:30" shows the ASAP text followed by "10:30". An
                            // empty scheduledTime adds no second Text.
                            if (scheduledTime.isNotBlank()) {
                                Text(
                                    text = scheduledTime,
                                    color = MaterialTheme.colorScheme.onSurface,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = MaterialTheme.typography.bodyMedium
                                )
                            }
                        }
                    }
                }

                // Delivery Address
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.contentSpacing),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The address icon is supplied by the caller as a drawable resource id and
                    // drawn as given.
                    Icon(
                        painter = painterResource(id = iconRes),
                        contentDescription = ""
                    )
                    Column(
                        verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.extraSmall)
                    ) {
                        Text(
                            text = stringResource(R.string.delivery_address),
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.labelMedium
                        )
                        // No maxLines is set, so a long address wraps over several lines rather
                        // than being cut to one, and the card grows through animateContentSize.
                        Text(
                            text = deliveryAddress,
                            color = MaterialTheme.colorScheme.onSurface,
                            overflow = TextOverflow.Ellipsis,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }

                // OTP Section
                if (showOtp) {
                    // The OTP row and its tooltip exist only while showOtp is true. isCopied and
                    // tooltipState are declared outside this branch, so they keep their values
                    // when it toggles.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.contentSpacing),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The OTP icon comes from the design-system drawables rather than from
                            // the caller.
                            Icon(
                                painter = painterResource(id = DesignSystemR.drawable.ic_otp),
                                contentDescription = ""
                            )
                            Column(
                                verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.extraSmall)
                            ) {
                                Row(
                                    horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.extraSmall),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Text(
                                        text = stringResource(R.string.delivery_otp),
                                        color = MaterialTheme.colorScheme.onSurface,
                                        style = MaterialTheme.typography.labelMedium
                                    )
                                    // Anchors the plain tooltip to the info icon. Its position
                                    // comes from the default plain-tooltip provider, and it is
                                    // opened and closed only through the shared tooltipState.
                                    TooltipBox(
                                        positionProvider = TooltipDefaults.rememberPlainTooltipPositionProvider(),
                                        tooltip = {
                                            PlainTooltip {
                                                Text("")
                                            }
                                        },
                                        state = tooltipState
                                    ) {
                                        // Tapping the icon shows the tooltip (click without ripple)
                                        Icon(
                                            painter = painterResource(id = DesignSystemR.drawable.ic_info),
                                            contentDescription = "",
                                            modifier = Modifier
                                                .size(16.dp)
                                                .composed {
                                                    // show() is launched in coroutineScope. Because the
                                                    // state is persistent, the tooltip then stays open
                                                    // until a tap on the card column calls dismiss().
                                                    combinedClickable(
                                                        interactionSource = remember { MutableInteractionSource() },
                                                        indication = null,
                                                        onLongClick = {},
                                                        onClick = {
                                                            coroutineScope.launch { tooltipState.show() }
                                                        }
                                                    )
                                                },
                                            tint = MaterialTheme.colorScheme.outline
                                        )
                                    }
                                }
                                Row(
                                    horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.extraSmall),
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    // Limited to one line with an ellipsis, so a long OTP is cut
                                    // off on screen. The copy button still copies the full otp
                                    // value.
                                    Text(
                                        text = otp,
                                        color = MaterialTheme.colorScheme.onSurface,
                                        textAlign = TextAlign.Start,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                        style = MaterialTheme.typography.bodyMedium
                                    )
                                    // Fades between the copy and copied icons over 1000 ms
                                    // whenever isCopied.value changes. The lambda parameter
                                    // shadows the outer state and holds the target value for each
                                    // layer being drawn.
                                    Crossfade(
                                        targetState = isCopied.value,
                                        animationSpec = tween(durationMillis = 1000),
                                        label = "copy animation",
                                    ) { isCopied ->
                                        Icon(
                                            painter = if (isCopied)
                                                painterResource(id = DesignSystemR.drawable.ic_copied)
                                            else
                                                painterResource(id = DesignSystemR.drawable.ic_copy),
                                            contentDescription = "copy",
                                            tint = MaterialTheme.colorScheme.primary,
                                            modifier = Modifier
                                                .size(32.dp)
                                                .background(
                                                    MaterialTheme.colorScheme.outlineVariant,
                                                    RoundedCornerShape(50)
                                                )
                                                .padding(8.dp)
                                                .composed {
                                                    // Each crossfade layer has its own click handler,
                                                    // and every one copies the current otp. Tapping the
                                                    // copied icon therefore copies the value again, but
                                                    // it does not restart the reset timer.
                                                    combinedClickable(
                                                        interactionSource = remember { MutableInteractionSource() },
                                                        indication = null,
                                                        onLongClick = {},
                                                        onClick = {
                                                            copyToClipboard(otp)
                                                        }
                                                    )
                                                },
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
