/*
 * Renders a row of order product thumbnails that shows at most five items, each a cropped 40×60 dp
 * image that passes its own item back on tap. OrderProductItems wraps onProductClick in a closure
 * for each item and hands it to OrderProductItem. When there are more than five items, a sixth
 * tile of the same size shows how many are hidden, over a surface-colour gradient.
 */
package com.zenrara.orders.presentation.customer.orders.componentes

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.components.LoadImage
import com.zenrara.orders.presentation.customer.orders.data.UiOrderItem

@Composable
fun OrderProductItem(
    imageUrl: String,
    onClick: () -> Unit
) {
    // Clip comes before clickable, so the tap ripple stays inside the rounded 4 dp corners. The
    // surfaceVariant fill is drawn in the same shape behind the image.
    LoadImage(
        imageUrl = imageUrl,
        modifier = Modifier.size(width = 40.dp, height = 60.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(4.dp))
            .clickable { onClick() },
        contentScale = ContentScale.Crop,
    )
}

@Composable
fun OrderProductItems(
    modifier: Modifier = Modifier,
    items: List<UiOrderItem.UiOrderProductItem>,
    onProductClick: (UiOrderItem.UiOrderProductItem) -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // take(5) caps the thumbnails. With 8 items, five images are shown and the extra tile
        // reads "+3". With exactly 5 items, no tile appears. An empty list leaves the Row empty.
        items.take(5).forEach { item ->
            OrderProductItem(
                imageUrl = item.imageUrl,
                onClick = { onProductClick(item) }
            )
        }

        // Remaining item count shown over a gradient tile
        if (items.size > 5) {
            // The size and corner radius match OrderProductItem, so the overflow tile lines up
            // with the thumbnails. The gradient runs from half-transparent surface to opaque
            // surface.
            Box(
                modifier = Modifier.size(width = 40.dp, height = 60.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(
                        Brush.linearGradient(
                            listOf(
                                MaterialTheme.colorScheme.surface.copy(alpha = 0.5f),
                                MaterialTheme.colorScheme.surface.copy(alpha = 1f)
                            )
                        )
                    )
            ) {
                // The branch only runs when there are more than five items, so this count is
                // always at least 1.
                Text(
                    modifier = Modifier.align(Alignment.Center),
                    text = "+${items.size - 5}",
                    style = MaterialTheme.typography.labelLarge,
                    color = MaterialTheme.colorScheme.onSurface,
                )
            }
        }
    }
}
