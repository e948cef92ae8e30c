/*
 * Renders one home-screen section as a titled, horizontally scrolling strip of product cards built
 * from the section's products. The section name is drawn in a padded row above a LazyRow whose
 * cards all share one width, computed from the screen configuration and the theme spacing. Taps
 * and long presses on a card are passed up through the callbacks with that item's branch and
 * integration IDs.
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
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.ui.common.components.product.Product
import com.zenrara.core.ui.common.toAdaptiveSize
import com.zenrara.home.presentation.data.UiSectionItem

@Composable
fun HomeRecentlyViewedProductsSection(
    sectionContent: UiSectionItem,
    onProductClick: (branchId: Long, integrationId: String) -> Unit,
    onViewAllProductsClick: (Long) -> Unit,
    onFavoriteToggle: (integrationId: String, branchId: Long) -> Unit,
) {
    // Spacing is read once here; its horizontal value pads the edges and separates the title from
    // the strip, while its vertical value sets the gap between cards.
    val spacing = MaterialTheme.spacing
    val screenConfig = LocalConfiguration.current

    // Row height guard used to size two items per row
    val unifiedRowHeightGuard = spacing.horizontal * 2 + spacing.vertical
    // For example, with a horizontal spacing of 16dp and a vertical spacing of 8dp, the guard is
    // 16 × 2 + 8 = 40dp before it goes to toAdaptiveSize together with the count 2.
    val itemSize = screenConfig.toAdaptiveSize(2, unifiedRowHeightGuard)

    // With an empty products list, the title is still drawn and the strip below it is simply
    // empty.
    val productsList = sectionContent.products
    Column(

        modifier = Modifier
            .fillMaxWidth()
            .background(color = MaterialTheme.colorScheme.surface),
        verticalArrangement = Arrangement.spacedBy(spacing.horizontal, Alignment.Top),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = spacing.horizontal),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = sectionContent.name,
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.titleMedium,
            )
        }


        // The content padding matches the title row's horizontal padding, so the first card lines
        // up under the title while cards can still scroll to the screen edge.
        LazyRow(
            reverseLayout = false,
            horizontalArrangement = Arrangement.spacedBy(spacing.vertical),
            contentPadding = PaddingValues(horizontal = spacing.horizontal),
            modifier = Modifier.fillMaxWidth()
        ) {
            // Every card gets the same fixed width and an aspect ratio of 1f. A tap calls
            // onProductClick(branchId, integrationId), and a long press calls
            // onFavoriteToggle(integrationId, branchId), so the two callbacks take their IDs in
            // opposite orders.
            items(productsList) { item ->
                Product(
                    productName = item.name,
                    price = item.price,
                    imageUrl = item.defaultImage,
                    showFavorite = item.showFavorite,
                    isFavorite = item.isFavorite,
                    onClick = {
                        onProductClick(item.branchId, item.integrationId)
                    },
                    onLongClick = {
                        onFavoriteToggle(item.integrationId, item.branchId)
                    },
                    hasDiscount = item.isDiscount,
                    discountLabel = item.discountLabel,
                    isUnavailable = item.isSoldOut,
                    isLoading = item.isWishlistLoading,
                    modifier = Modifier.width(itemSize),
                    subtitle = item.storeName,
                    originalPrice = item.originalPrice,
                    aspectRatio = 1f,
                )
            }
        }
    }
}
