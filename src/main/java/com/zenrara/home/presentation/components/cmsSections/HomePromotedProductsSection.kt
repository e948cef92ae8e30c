/*
 * Renders one promoted-products home section as a full-width column: a title row showing the
 * section name, then a horizontally scrolling row of product cards. Card width is derived from the
 * current screen configuration so that two cards fill the visible row. The composable keeps no
 * state of its own: taps and long presses on a card are passed straight to the caller's callbacks
 * with that product's branch id and integration id.
 */
package com.zenrara.home.presentation.components.cmsSections

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.ui.common.components.product.Product
import com.zenrara.core.ui.common.toAdaptiveSize
import com.zenrara.home.presentation.data.UiProductItem
import com.zenrara.home.presentation.data.UiSectionItem

@Composable
fun HomePromotedProducts(
    sectionContent: UiSectionItem,
    onProductClick: (branchId: Long, productId: String) -> Unit,
    onViewAllProductsClick: (branchId: Long) -> Unit,
    onFavoriteToggle: (productId: String, branchId: Long) -> Unit,
) {
    val currentSpacing = MaterialTheme.spacing
    // Space reserved beside the two cards: the LazyRow's contentPadding of itemSpacing on each
    // side, plus one spaceBetween gap between them. For example, itemSpacing 16.dp and
    // spaceBetween 8.dp give 40.dp.
    val itemSpacing = currentSpacing.itemSpacing * 2 + currentSpacing.spaceBetween
    val configuration = LocalConfiguration.current
    val gridCellsCount = 2
    // Reading LocalConfiguration makes this width recompute when the configuration changes, such
    // as on rotation. Every card gets the same fixed width.
    val productWidth: Dp = configuration.toAdaptiveSize(gridCellsCount, itemSpacing)
    val products: List<UiProductItem> = sectionContent.products
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.background),
        verticalArrangement = Arrangement.spacedBy(currentSpacing.itemSpacing, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The horizontal padding equals the LazyRow's contentPadding, so the title lines up with
        // the left edge of the first card.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = currentSpacing.itemSpacing, vertical = 0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = sectionContent.name,
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Start,
            )
        }
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = currentSpacing.itemSpacing),
            horizontalArrangement = Arrangement.spacedBy(currentSpacing.spaceBetween),
        ) {
            // No key is given, so items are tracked by position in the list. The two callbacks
            // take their ids in opposite orders: onProductClick takes branchId first, and
            // onFavoriteToggle takes integrationId first. A long press on a card toggles its
            // favorite state.
            items(products) { product ->
                Product(
                    productName = product.name,
                    price = product.price,
                    imageUrl = product.defaultImage,
                    isFavorite = product.isFavorite,
                    showFavorite = product.showFavorite,
                    hasDiscount = product.isDiscount,
                    discountLabel = product.discountLabel,
                    originalPrice = product.originalPrice,
                    isUnavailable = product.isSoldOut,
                    isLoading = product.isWishlistLoading,
                    modifier = Modifier.width(productWidth),
                    subtitle = product.storeName,
                    aspectRatio = 1.0f,
                    onClick = { onProductClick(product.branchId, product.integrationId) },
                    onLongClick = { onFavoriteToggle(product.integrationId, product.branchId) },
                )
            }
        }
    }
}
