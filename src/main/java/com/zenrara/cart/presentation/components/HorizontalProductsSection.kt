/*
 * Renders a titled section with a horizontally scrolling row of product cards, sized so that two
 * cards span the screen width. A header row shows the title and an optional view-all button. Each
 * card's click and long click report that product's integration id and branch id back to the
 * caller. Every flag on a card comes straight from its item, so the caller owns all the state.
 */
package com.zenrara.cart.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.unit.dp
import com.zenrara.cart.R
import com.zenrara.cart.presentation.data.UiProductItem
import com.zenrara.core.designSystem.components.ViewAllButton
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.ui.common.components.product.Product
import com.zenrara.core.ui.common.toAdaptiveSize

/**
 * A long click on a card, not a separate control, is what asks for a favorite toggle; the view-all
 * callback can only fire when showViewAll is true.
 */
@Composable
fun HorizontalProductsSection(
    title: String,
    products: List<UiProductItem>,
    onProductClick: (String, Long) -> Unit,
    onFavoriteToggle: (String, Long) -> Unit,
    showViewAll: Boolean,
    onViewAllWishlistProductsClick: () -> Unit,
) {
    val listItemSpacing = MaterialTheme.spacing
    // The padding is doubled because it applies on both the left and the right. Adding one
    // itemSpacing covers the single gap between the two visible cards. For example, a
    // contentPadding of 16 dp and an itemSpacing of 8 dp give 32 + 8 = 40 dp.
    val horizontalPaddings = listItemSpacing.contentPadding * 2

    // Width of one card so that two of them fit on the screen
    val itemWidth = LocalConfiguration.current.toAdaptiveSize(
        columns = 2,
        padding = horizontalPaddings + listItemSpacing.itemSpacing,
    )
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surface)
                .padding(top = 12.dp, bottom = 24.dp),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = listItemSpacing.contentPadding),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = title,
                style = MaterialTheme.typography.titleMedium,
            )

            // When showViewAll is false the button is never composed, and the title sits alone at
            // the start of the row.
            if (showViewAll)
                ViewAllButton(
                    label = stringResource(R.string.view_all),
                    onClick = onViewAllWishlistProductsClick,
                )
        }

        Spacer(modifier = Modifier.height(12.dp))

        // This uses contentPadding rather than modifier padding, so cards scroll out to the screen
        // edges. At rest, the first card still lines up with the header's horizontal padding.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = listItemSpacing.contentPadding),
            horizontalArrangement = Arrangement.spacedBy(listItemSpacing.itemSpacing),
        ) {
            // No key is given, so items are tracked by position. Each card gets the fixed
            // itemWidth, sold-out items are passed as unavailable, and the wishlist loading flag
            // becomes the card's loading state.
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
                    modifier = Modifier.width(itemWidth),
                    aspectRatio = 1f,
                    onClick = { onProductClick(product.integrationId, product.branchId) },
                    onLongClick = { onFavoriteToggle(product.integrationId, product.branchId) },
                )
            }
        }
    }
}
