/*
 * Shows wishlist items as a two-column grid of product cards. ProductsGridsList sets up the grid
 * and its spacing, then passes the grid scope to addProductItems, which adds one card for each
 * list entry. A tap sends that entry to onProductClick, and a long press sends it to
 * onProductAction.
 */
package com.zenrara.wishlist.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.designSystem.utils.safeNavigationBarPaddingValues
import com.zenrara.core.ui.common.components.product.Product
import com.zenrara.wishlist.presentation.data.UiWishlistItem

@Composable
fun ProductsGridsList(
    productsList: List<UiWishlistItem>,
    onProductAction: (UiWishlistItem) -> Unit = { _ -> },
    onProductClick: (UiWishlistItem) -> Unit = {}
) {
    val spacing = MaterialTheme.spacing

    // User scrolling is off, so the grid does not react to scroll gestures. Rows are separated by
    // the content padding value and columns by the item spacing.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier.fillMaxWidth(),
        contentPadding = safeNavigationBarPaddingValues(
            start = spacing.contentPadding,
            top = spacing.itemVerticalSpacing,
            end = spacing.contentPadding,
            bottom = spacing.itemVerticalSpacing
        ),
        verticalArrangement = Arrangement.spacedBy(spacing.contentPadding),
        horizontalArrangement = Arrangement.spacedBy(spacing.itemSpacing),
        userScrollEnabled = false
    ) {
        addProductItems(
            list = productsList,
            onProductAction = onProductAction,
            onProductClick = onProductClick,
            lazyVerticalGrid = this
        )
    }
}

/**
 * Receives the grid scope as a parameter rather than as an extension receiver, so the grid's
 * content lambda calls it with this.
 */
private fun addProductItems(
    list: List<UiWishlistItem>,
    onProductAction: (UiWishlistItem) -> Unit,
    onProductClick: (UiWishlistItem) -> Unit,
    lazyVerticalGrid: LazyGridScope
) {
    with(lazyVerticalGrid) {
        // No key is given, so items are identified by their position. An empty list adds no cards.
        // Every card is drawn as a favorite with its marker shown and loading off, and sold-out
        // entries are marked unavailable.
        items(list) { productItem ->
            Product(
                productName = productItem.productName,
                price = productItem.productPrice,
                imageUrl = productItem.imageUrl,
                isFavorite = true,
                showFavorite = true,
                hasDiscount = productItem.isDiscount,
                discountLabel = productItem.discountLabel,
                originalPrice = productItem.originalPrice,
                isUnavailable = productItem.isSoldOut,
                isLoading = false,
                subtitle = productItem.storeName,
                onClick = { onProductClick(productItem) },
                onLongClick = { onProductAction(productItem) }
            )
        }
    }
}
