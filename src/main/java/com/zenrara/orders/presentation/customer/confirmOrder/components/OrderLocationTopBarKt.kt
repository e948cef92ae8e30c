/*
 * Draws a header bar with a back chevron and a compact store summary: an image card, the store
 * name, and the branch name next to a dot coloured by the open state. OrderLocationTopBar lays out
 * the row and hands the store data and the store click callback to StoreInfoCompact. Both tap
 * targets use combinedClickable with no indication, so taps call their callbacks without a ripple,
 * and long presses do nothing. The only state is the interaction source each composed modifier
 * remembers.
 */
package com.zenrara.orders.presentation.customer.confirmOrder.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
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
import com.zenrara.core.designSystem.R
import com.zenrara.core.designSystem.theme.negativeContent
import com.zenrara.core.designSystem.theme.positiveContent
import com.zenrara.core.ui.common.components.cardView.CardView

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OrderLocationTopBar(
    storeName: String,
    branchName: String,
    imageUrl: String,
    isOpen: Boolean,
    isEnabled: Boolean,
    onBackClick: () -> Unit,
    onStoreClick: () -> Unit,
) {
    val colorScheme = MaterialTheme.colorScheme

    // Padding comes before background in the chain, so the status bar inset and the 8dp bottom gap
    // are left unpainted and only the inner area gets colorScheme.background.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .padding(bottom = 8.dp)
            .background(colorScheme.background),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_chevron_back),
            contentDescription = "back navigation icon",
            // Click handling without a ripple indication
            modifier = Modifier.composed {
                // remember keeps one interaction source per composed modifier instance across
                // recompositions, so the click state is not reset each time.
                val interactionSource = remember { MutableInteractionSource() }
                // The long click handler is empty, so a long press is taken but triggers nothing,
                // and indication = null removes the ripple.
                combinedClickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onLongClick = {},
                    onClick = { onBackClick() },
                )
            },
            tint = colorScheme.primary,
        )
        Spacer(modifier = Modifier.width(16.dp))

        // weight(1f) gives the store info all the width left after the 24dp-class icon and the
        // 16dp spacer, and its own fillMaxWidth then fills only that share.
        StoreInfoCompact(
            modifier = Modifier.weight(1f),
            storeName = storeName,
            branchName = branchName,
            imageUrl = imageUrl,
            isOpen = isOpen,
            onStoreClick = onStoreClick
        )
    }
}

/**
 * The caller supplies the modifier, as OrderLocationTopBar does with a RowScope weight, and the
 * click modifier is chained after it.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun StoreInfoCompact(
    modifier: Modifier,
    storeName: String,
    branchName: String,
    imageUrl: String,
    isOpen: Boolean,
    onStoreClick: () -> Unit,
) {
    val colorScheme = MaterialTheme.colorScheme
    val typo = MaterialTheme.typography
    val activeColor = colorScheme.positiveContent
    val inactiveColor = colorScheme.negativeContent

    // The whole row is one tap target, so tapping the image, name or branch line all call
    // onStoreClick.
    Row(
        modifier = modifier
            .fillMaxWidth()
            // Click handling without a ripple indication
            .composed {
                val interactionSource = remember { MutableInteractionSource() }
                combinedClickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onLongClick = {},
                    onClick = { onStoreClick() },
                )
            },
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        CardView(
            imageUrl = imageUrl,
            height = 38.dp,
            width = 38.dp,
        )

        // This overrides the row's Top alignment, so the text block is centred against the 38dp
        // card.
        Column(
            modifier = Modifier.align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The store name is cut to one line, but the branch name below has no line limit
                // and may wrap.
                Text(
                    text = storeName,
                    color = colorScheme.onSurface,
                    maxLines = 1,
                    style = typo.labelLarge,
                )
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Canvas(modifier = Modifier.size(10.dp)) {
                    // drawCircle with no radius uses half the smaller canvas side at its centre,
                    // so on this 10dp canvas it draws a full dot with a 5dp radius.
                    drawCircle(if (isOpen) activeColor else inactiveColor)
                }

                Text(
                    text = branchName,
                    color = colorScheme.onSurface,
                    style = typo.labelSmall,
                )
            }
        }
    }
}
