/*
 * Draws one cart line of the order confirmation, with a fixed-size product image on the left and a
 * column of details on the right, all read from a single UiProductItem. The name and the status
 * text share a baseline-aligned row, and a discounted item also shows its original total struck
 * through. Only the image reacts to taps, handing the whole item back through onProductClick; the
 * rest of the line is display-only.
 */
package com.zenrara.orders.presentation.customer.confirmOrder.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zenrara.orders.presentation.customer.createOrder.data.UiProductItem
import com.zenrara.core.designSystem.components.LoadImage
import com.zenrara.core.designSystem.theme.negativeContent
import com.zenrara.orders.R

/**
 * Prices and status arrive as ready strings on the item, so this function does no number or
 * currency formatting itself; only the quantity label is built here.
 */
@Composable
internal fun OrderCartItem(
    uiCartProductItem: UiProductItem,
    onProductClick: (UiProductItem) -> Unit,
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surface),
    ) {
        // Clip comes before background and clickable, so both the surfaceVariant fill and the
        // touch ripple follow the 4dp rounded corners, and the tap target is the 100 by 110 dp
        // image box.
        LoadImage(
            uiCartProductItem.imageUrl,
            modifier =
                Modifier
                    .clip(RoundedCornerShape(4.dp))
                    .background(MaterialTheme.colorScheme.surfaceVariant)
                    .size(width = 100.dp, height = 110.dp)
                    .clickable { onProductClick(uiCartProductItem) },
        )
        Spacer(modifier = Modifier.width(8.dp))
        // Details
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // The name has weight 1f, and Compose measures weighted children after unweighted
            // ones. The status text therefore keeps its full width, and it is the name that gets
            // cut to one line with an ellipsis.
            Row {
                Text(
                    text = uiCartProductItem.name,
                    modifier = Modifier
                        .alignByBaseline()
                        .weight(1f)
                        .padding(end = 8.dp),
                    color = MaterialTheme.colorScheme.onBackground,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleSmall,
                )
                // isDiscount picks colour and content: a discounted item shows its status in
                // negativeContent plus the old total struck through, while any other item shows
                // its status alone in the primary colour.
                if (uiCartProductItem.isDiscount) {
                    // This nested Row is the child that takes part in the outer row's baseline
                    // alignment; inside it, the status and the old price are centred vertically
                    // against each other instead.
                    Row(
                        modifier = Modifier.alignByBaseline(),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            uiCartProductItem.cartItemStatusText,
                            color = MaterialTheme.colorScheme.negativeContent,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        Spacer(Modifier.width(6.dp))
                        Text(
                            text = uiCartProductItem.totalOriginalPrice,
                            color = MaterialTheme.colorScheme.onBackground,
                            style = MaterialTheme.typography.bodySmall.copy(
                                textDecoration = TextDecoration.LineThrough,
                            ),
                        )
                    }
                } else {
                    Text(
                        text = uiCartProductItem.cartItemStatusText,
                        modifier = Modifier.alignByBaseline(),
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }

            // isNotBlank hides this line for empty or whitespace-only variant names such as "" or
            // "  ", so items without a variant take no vertical space here.
            if (uiCartProductItem.variantName.isNotBlank()) {
                Text(
                    text = uiCartProductItem.variantName,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.labelMedium,
                )
            }

            // The quantity is passed as a format argument to the string resource, so its wording
            // and position within the label come from the localized string.
            Text(
                text = stringResource(R.string.confirmOrder_quantity_label, uiCartProductItem.quantity),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}
