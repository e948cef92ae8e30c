/*
 * Shows a list of nearest-product items as a lazily composed two-column grid and maps each item's
 * fields onto the shared Product card. ProductsGrid sets the columns, padding and spacing, then
 * passes the list to the private populateGrid extension, which emits one cell per product. The
 * caller owns the LazyGridState, so the scroll position stays with the caller across
 * recompositions as long as the same state is passed back. Neither function handles a tap itself;
 * each reports the tapped item through the callbacks.
 */
package com.zenrara.industries.presentation.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.designSystem.utils.safeNavigationBarPaddingValues
import com.zenrara.core.ui.common.components.product.Product
import com.zenrara.industries.presentation.data.UiNearestProductDetailsItem

@Composable
fun ProductsGrid(
    products: List<UiNearestProductDetailsItem>,
    listState: LazyGridState,
    onItemClick: (UiNearestProductDetailsItem) -> Unit,
    onFavoriteToggled: (UiNearestProductDetailsItem) -> Unit
) {
    // Fixed(2) splits the width left after padding and spacing evenly between the two columns. On
    // a 360 dp screen with 16 dp side padding and an 8 dp medium spacing, each column is (360 - 32
    // - 8) / 2 = 160 dp.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = safeNavigationBarPaddingValues(
            start = 16.dp,
            top = MaterialTheme.spacing.small,
            end = 16.dp,
            bottom = MaterialTheme.spacing.small
        ),
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.large),
        horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.medium)
    ) {
        // An empty products list produces no cells, so the grid shows only its padding.
        populateGrid(
            products = products,
            onItemClick = onItemClick,
            onFavoriteToggled = onFavoriteToggled
        )
    }
}

/**
 * This is an extension on LazyGridScope, so it can only be called from inside a lazy grid's
 * content block.
 */
private fun LazyGridScope.populateGrid(
    products: List<UiNearestProductDetailsItem>,
    onItemClick: (UiNearestProductDetailsItem) -> Unit,
    onFavoriteToggled: (UiNearestProductDetailsItem) -> Unit
) {
    // No key is passed, so cells are identified by position and any remembered state belongs to an
    // index, not to a product. A long press is routed to onFavoriteToggled, not to a second click
    // handler.
    items(
        products,
    ) { item ->
        Product(
            productName = item.name,
            subtitle = item.storeName,
            price = item.price,
            imageUrl = item.defaultImage,
            isFavorite = item.isFavorite,
            showFavorite = item.showFavorite,
            hasDiscount = item.isDiscount,
            discountLabel = item.discountLabel,
            originalPrice = item.originalPrice,
            isUnavailable = item.isSoldOut,
            isLoading = item.isWishlistLoading,
            onClick = { onItemClick(item) },
            onLongClick = { onFavoriteToggled(item) }
        )
    }
}
