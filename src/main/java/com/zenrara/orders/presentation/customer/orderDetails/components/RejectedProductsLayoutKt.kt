/*
 * Renders the list of rejected order products, each as a tappable row with an image, a name, an
 * optional variant and a quantity. RejectedProductsLayout walks the list and calls
 * RejectedProductView for each item. It binds the item into the click lambda, so the caller's
 * onClick receives the tapped product. Dividers go only between rows.
 */
package com.zenrara.orders.presentation.customer.orderDetails.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zenrara.core.designSystem.components.LoadImage
import com.zenrara.core.designSystem.components.PikDivider
import com.zenrara.core.designSystem.utils.noRippleClickable
import com.zenrara.orders.R
import com.zenrara.orders.presentation.customer.orders.data.UiOrderItem.UiOrderProductItem

@Composable
internal fun RejectedProductView(
    item: UiOrderProductItem,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // noRippleClickable on the whole row makes the image and the text one tap target for
        // onClick.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .noRippleClickable(onClick),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The fixed 40 by 60 dp size keeps every row's image slot the same whatever picture
            // loads; clip comes before background, so the surface color is rounded too.
            LoadImage(
                imageUrl = item.imageUrl,
                modifier = Modifier
                    .size(40.dp, 60.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(MaterialTheme.colorScheme.surface),
            )
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Text(
                    text = item.name,
                    style = MaterialTheme.typography.bodyLarge,
                    color = MaterialTheme.colorScheme.onSurface,
                )
                // isNotBlank skips the variant line for empty or whitespace-only variant names, so
                // those rows show two text lines instead of three.
                if (item.variantName.isNotBlank()) {
                    Text(
                        text = item.variantName,
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
                // quantity is passed as the format argument of the product_quantity string
                // resource.
                Text(
                    text = stringResource(R.string.product_quantity, item.quantity),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurface,
                )
            }
        }

        // This 8dp spacer adds to the parent column's 8dp spacing, leaving extra room below each
        // row before the next divider.
        Spacer(modifier = Modifier.height(8.dp))
    }
}

@Composable
internal fun RejectedProductsLayout(
    items: List<UiOrderProductItem>,
    onClick: (UiOrderProductItem) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // For three items, indexes 0 and 1 get a divider and index 2 does not; an empty list draws
        // nothing.
        items.forEachIndexed { index, item ->
            RejectedProductView(item) { onClick(item) }

            if (items.size - 1 != index) {
                PikDivider()
            }
        }
    }
}
