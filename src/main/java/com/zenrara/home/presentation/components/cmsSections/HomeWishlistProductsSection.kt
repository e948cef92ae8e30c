/*
 * Renders a home-screen section from a UiSectionItem as a header row (section name plus a view-all
 * button) above a horizontally scrolling row of product cards. The composable holds no state of
 * its own: every tap, long press and view-all press is passed back to the caller through the three
 * callbacks, with identifiers taken from the item. Card width is derived from the current screen
 * configuration and the same padding and gap values the LazyRow uses, so the cards line up with
 * that row's spacing.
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.zenrara.core.designSystem.components.ViewAllButton
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.ui.common.components.product.Product
import com.zenrara.core.ui.common.toAdaptiveSize
import com.zenrara.home.R
import com.zenrara.home.presentation.data.UiSectionItem

@Composable
fun HomeWishlistProductsSection(
    sectionContent: UiSectionItem,
    onProductClick: (Long, String) -> Unit,
    onViewAllWishlistProductsClick: () -> Unit,
    onFavoriteToggle: (String, Long) -> Unit
) {
    // Horizontal space taken by the row's content padding and the gap between items
    val horizontalPadding = MaterialTheme.spacing.medium * 2 + MaterialTheme.spacing.small
    // Reading LocalConfiguration makes this recompute when the configuration changes, such as on
    // rotation; if medium were 16.dp and small 8.dp, 40.dp would be handed to toAdaptiveSize along
    // with 2.
    val itemWidth = LocalConfiguration.current.toAdaptiveSize(2, horizontalPadding)
    val list = sectionContent.products

    // The medium spacing separates the header row from the product row.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = MaterialTheme.colorScheme.surface),
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.medium, Alignment.CenterVertically),
        horizontalAlignment = Alignment.Start
    ) {
        // The horizontal padding matches the LazyRow's content padding, so the title lines up with
        // the first card.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = MaterialTheme.spacing.medium),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = sectionContent.name,
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.titleLarge,
            )
            ViewAllButton(
                label = stringResource(R.string.view_all),
                onClick = { onViewAllWishlistProductsClick() }
            )
        }
        // Changing the medium or small spacing here without changing horizontalPadding above makes
        // the computed card width disagree with the real gaps.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = MaterialTheme.spacing.medium),
            horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small)
        ) {
            // With a null key, items are keyed by position, so reordering the list reuses card
            // state by index rather than by product.
            items(items = list, key = null) { item ->
                Product(
                    productName = item.name,
                    price = item.price,
                    imageUrl = item.defaultImage,
                    isFavorite = item.isFavorite,
                    showFavorite = item.showFavorite,
                    hasDiscount = item.isDiscount,
                    discountLabel = item.discountLabel,
                    originalPrice = item.originalPrice,
                    isUnavailable = item.isSoldOut,
                    isLoading = item.isWishlistLoading,
                    modifier = Modifier.width(itemWidth),
                    subtitle = item.storeName,
                    aspectRatio = 1f,
                    onClick = { onProductClick(item.branchId, item.integrationId) },
                    onLongClick = { onFavoriteToggle(item.integrationId, item.branchId) },
                )
            }
        }
    }
}
