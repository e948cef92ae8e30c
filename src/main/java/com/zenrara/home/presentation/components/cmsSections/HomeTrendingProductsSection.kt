/*
 * Renders a home section as a title above a horizontal row of product cards, all of the same
 * width. HomeTrendingProductsSection works out the spacing and that card width, then passes the
 * product list and the callbacks to addProductItems. addProductItems emits one Product card per
 * item and binds each callback to that item's ids, so a tap reports the product and a long press
 * toggles its favorite.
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
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.ui.common.components.product.Product
import com.zenrara.core.ui.common.toAdaptiveSize
import com.zenrara.home.presentation.data.UiProductItem
import com.zenrara.home.presentation.data.UiSectionItem

@Composable
fun HomeTrendingProductsSection(
    sectionContent: UiSectionItem,
    onProductClick: (branchId: Long, id: String) -> Unit,
    onViewAllProductsClick: (Long) -> Unit,
    onFavoriteToggle: (productId: String, branchId: Long) -> Unit
) {
    // One section gap pads the title row, pads both ends of the carousel and separates the title
    // from the carousel, so changing it moves all three together.
    val gap = MaterialTheme.spacing.sectionSpacing

    // Base width: two section gaps plus one item gap
    val adaptiveCardWidth = (MaterialTheme.spacing.sectionSpacing * 2) + MaterialTheme.spacing.itemSpacing


    val configuration = LocalConfiguration.current
    // Every card gets this width, computed from the current configuration and the base width
    // above; it is re-read whenever LocalConfiguration changes.
    val twoAndAPeek = configuration.toAdaptiveSize(2, adaptiveCardWidth)
    val products = sectionContent.products

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background),
        verticalArrangement = Arrangement.spacedBy(gap, Alignment.CenterVertically)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = gap),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = sectionContent.name,
                color = MaterialTheme.colorScheme.onBackground,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.titleMedium,
            )
        }
        // Content padding, unlike modifier padding, keeps the first and last cards one gap in from
        // the edges while scrolled cards can still pass under that padding.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = gap),
            horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.itemSpacing),
        ) {
            addProductItems(products, twoAndAPeek, onProductClick, onFavoriteToggle)
        }
    }
}

private fun LazyListScope.addProductItems(
    products: List<UiProductItem>,
    itemWidth: Dp,
    onProductClick: (branchId: Long, id: String) -> Unit,
    onFavoriteToggle: (productId: String, branchId: Long) -> Unit
) {
    // items here gets no key, so each card's remembered state is tied to its position in the list
    // rather than to the product.
    items(products) { item ->
        val onProductClickRemembered = remember(onProductClick, item) {
            { onProductClick(item.branchId, item.integrationId) }
        }
        // The arguments come in the order productId then branchId, the reverse of the click
        // callback, which takes branchId first.
        val onFavoriteToggleRemembered = remember(onFavoriteToggle, item) {
            { onFavoriteToggle(item.integrationId, item.branchId) }
        }
        Product(
            productName = item.name,
            price = item.price,
            imageUrl = item.defaultImage,
            isFavorite = item.isFavorite,
            hasDiscount = item.isDiscount,
            isUnavailable = item.isSoldOut,
            discountLabel = item.discountLabel,
            originalPrice = item.originalPrice,
            showFavorite = item.showFavorite,
            isLoading = item.isWishlistLoading,
            modifier = Modifier.width(itemWidth),
            subtitle = item.storeName,
            aspectRatio = 1f,
            onClick = onProductClickRemembered,
            onLongClick = onFavoriteToggleRemembered
        )
    }
}
