/*
 * Builds one product card for a lazy grid cell. It reads the item at the given index and maps its
 * fields onto Product. The card's click and long click go to handler objects built from onEvent
 * and that item.
 */
package com.zenrara.branches.presentation.product

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.zenrara.branches.presentation.data.ProductEvent
import com.zenrara.branches.presentation.data.UiBranchProductItem
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.ui.common.components.product.Product

/**
 * Renders one grid cell chosen by index from items and forwards the card's clicks to onEvent as
 * ProductEvent.
 */
class ProductGridItem(
    private val items: List<UiBranchProductItem>,
    private val onEvent: (ProductEvent) -> Unit
) {
    @Composable
    fun LazyGridItemScope.renderItem(index: Int) {
        // index must lie inside items, or this throws IndexOutOfBoundsException.
        val item = items[index]
        // Each side gets half the medium spacing, so two neighbouring cells leave one full medium
        // gap between them; 16 dp spacing gives 8 dp per side.
        Box(modifier = Modifier.padding(horizontal = MaterialTheme.spacing.medium.div(2))) {
            // Keyed on onEvent and item, so the same handler instance survives recompositions and
            // is rebuilt only when either key changes.
            val onProductClick = remember(onEvent, item) {
                ProductDetailClick(onEvent, item)
            }
            val onShareClick = remember(onEvent, item) {
                ProductShareClick(onEvent, item)
            }
            // soldOut drives isUnavailable, isWishlistLoading drives isLoading, and the branch
            // name becomes the subtitle.
            Product(
                productName = item.name,
                price = item.productPrice,
                imageUrl = item.imageUrl,
                isFavorite = item.isFavorite,
                showFavorite = item.showFavorite,
                hasDiscount = item.isDiscount,
                discountLabel = item.discountLabel,
                originalPrice = item.originalPrice,
                isUnavailable = item.soldOut,
                isLoading = item.isWishlistLoading,
                subtitle = item.branch.name,
                onClick = onProductClick,
                onLongClick = onShareClick
            )
        }
    }
}
