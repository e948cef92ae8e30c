/*
 * Shows a card with a courier name and a tracking number, plus a round icon that copies the number
 * to the system clipboard. A single remembered flag, isCopied, connects the parts. The copy lambda
 * sets it to true, a LaunchedEffect keyed on it sets it back to false two seconds later, and a
 * Crossfade reads it to swap the copy icon for a check icon and back. The card animates its size
 * when its measured content changes.
 */
package com.zenrara.orders.presentation.customer.orderDetails.sections

import android.content.ClipData
import android.content.ClipboardManager
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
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
import com.zenrara.core.designSystem.utils.noRippleClickable
import com.zenrara.orders.R

import kotlinx.coroutines.delay

@Composable
fun LocalShippingSection(
    courierName: String,
    trackingNumber: String
) {
    val context = LocalContext.current
    // remember keeps the flag across recompositions but not across configuration changes, so a
    // rotation during the two-second window shows the copy icon again.
    var isCopied by remember { mutableStateOf(false) }

    // Reset the "copied" indicator after a short delay
    LaunchedEffect(isCopied) {
        // The effect restarts whenever isCopied changes, so flipping back to false relaunches it
        // and this guard makes that run do nothing. Tapping again while the flag is already true
        // writes the same value, so the effect does not restart and the timer is not extended.
        if (isCopied) {
            // If the section leaves composition during the wait, the coroutine is cancelled and
            // the reset never runs, along with the state it would have changed.
            delay(2000L)
            isCopied = false
        }
    }

    // The lambda is rebuilt only when context or trackingNumber changes, so a new tracking number
    // is copied instead of one captured earlier. It writes isCopied through the delegated state,
    // so it needs no key for that.
    val copyToClipboard: () -> Unit = remember(context, trackingNumber) {
        {
            // This returns null if the service is unavailable, and the safe call below then skips
            // setPrimaryClip.
            val clipboard = ContextCompat.getSystemService(context, ClipboardManager::class.java)
            // The first argument is the clip's label, not its contents. Only trackingNumber is
            // placed on the clipboard.
            val clip = ClipData.newPlainText("Copied to clipboard!", trackingNumber)
            clipboard?.setPrimaryClip(clip)
            isCopied = true
        }
    }

    PikCard(
        modifier = Modifier
            .animateContentSize()
            .fillMaxWidth()
            .padding(horizontal = MaterialTheme.spacing.medium),
        padding = PaddingValues(MaterialTheme.spacing.medium),
        content = {
            Row(
                horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.medium),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    modifier = Modifier.size(24.dp),
                    painter = painterResource(DesignSystemR.drawable.ic_global_shipping),
                    contentDescription = "global_shipping",
                    tint = MaterialTheme.colorScheme.primary
                )
                Column(
                    verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = courierName,
                        textAlign = TextAlign.Start,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelMedium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(R.string.tracking_number),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                        // weight(1f) gives the number the width left after the label and the 32 dp
                        // icon. A long number is cut with an ellipsis on one line rather than
                        // pushing the icon out of the row. The space and "#" are only displayed,
                        // and the clipboard receives the bare number.
                        Text(
                            text = " #$trackingNumber",
                            textAlign = TextAlign.Start,
                            modifier = Modifier.weight(1f),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                        // The lambda parameter shadows the outer isCopied. Each branch is drawn
                        // from the Crossfade's own target, so during the 1000 ms fade both icons
                        // are composed together, each with its own value.
                        Crossfade(
                            targetState = isCopied,
                            animationSpec = tween(1000),
                            label = "copy animation"
                        ) { isCopied ->
                            Icon(
                                modifier =
                                    Modifier
                                        .size(32.dp)
                                        .background(
                                            MaterialTheme.colorScheme.surfaceVariant,
                                            shape = CircleShape
                                        )
                                        .padding(8.dp)
                                        .noRippleClickable(copyToClipboard),
                                painter = if (isCopied) {
                                    // Either icon is drawn at 32 − 2 × 8 = 16 dp inside the
                                    // circle, and both branches keep the copy click handler, so
                                    // tapping while the check shows copies again.
                                    painterResource(DesignSystemR.drawable.ic_check)
                                } else {
                                    painterResource(
                                        DesignSystemR.drawable.ic_copy
                                    )
                                },
                                contentDescription = "copy",
                                tint = MaterialTheme.colorScheme.primary
                            )
                        }
                    }
                }
            }
        }
    )
}
