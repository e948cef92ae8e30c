/*
 * Renders one home-screen section for a promoted store: a header with the section name and a
 * view-all action, then a horizontally scrolling row of product cards sized from the screen
 * configuration for two columns. It keeps no state of its own. Taps, long-presses and the view-all
 * action go straight to the caller's callbacks, carrying the product's branchId and integrationId.
 */
package com.zenrara.home.presentation.components.cmsSections

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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

/**
 * The id callbacks take their arguments in different orders: onProductClick takes the branch
 * first, while onFavoriteToggle takes the id first.
 */
@Composable
fun HomePromotedStore(
    sectionContent: UiSectionItem,
    onProductClick: (branchId: Long, id: String) -> Unit,
    onViewAllProductsClick: (branchId: Long) -> Unit,
    onFavoriteToggle: (id: String, branchId: Long) -> Unit,
) {
    val space = MaterialTheme.spacing
    val itemsPerLine = 2

    // Fallback item height: two outer paddings plus the spacing between items
    val defaultItemHeight = space.medium * 2 + space.small
    // Reading LocalConfiguration means the size is recomputed whenever the configuration changes,
    // such as on rotation.
    val itemSize = LocalConfiguration.current.toAdaptiveSize(
        columns = itemsPerLine,
        padding = defaultItemHeight,
    )
    val items = sectionContent.products
    // animateContentSize animates the section's height when the product list grows or shrinks, for
    // example when it goes from empty to filled.
    Column(
        modifier = Modifier
            .animateContentSize()
            .fillMaxWidth()
            .background(color = MaterialTheme.colorScheme.surface),
        verticalArrangement = Arrangement.spacedBy(space.medium, Alignment.CenterVertically),
    ) {
        // SpaceBetween places the title at the start and pushes the view-all button to the end of
        // the row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = space.medium),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = sectionContent.name,
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.titleMedium,
            )
            // The branch comes from the first product only, so a click does nothing while the
            // list is empty.
            ViewAllButton(
                label = stringResource(id = R.string.view_all),
                onClick = { items.firstOrNull()?.let { onViewAllProductsClick(it.branchId) } },
            )
        }
        // The horizontal padding matches the header row, so the first card lines up with the
        // title. The small gap between cards is the same space.small term counted in
        // defaultItemHeight.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = space.medium),
            horizontalArrangement = Arrangement.spacedBy(space.small),
        ) {
            // Each card gets the same fixed size with aspect ratio 1, so every card in the row is
            // the same square size. A long press toggles the favorite instead of opening the
            // product.
            items(items) { product ->
                Product(
                    productName = product.name,
                    price = product.price,
                    imageUrl = product.defaultImage,
                    isFavorite = product.isFavorite,
                    isLoading = product.isWishlistLoading,
                    showFavorite = product.showFavorite,
                    discountLabel = product.discountLabel,
                    originalPrice = product.originalPrice,
                    isUnavailable = product.isSoldOut,
                    hasDiscount = product.isDiscount,
                    modifier = Modifier.size(itemSize),
                    aspectRatio = 1f,
                    onClick = {
                        onProductClick(product.branchId, product.integrationId)
                    },
                    onLongClick = {
                        onFavoriteToggle(product.integrationId, product.branchId)
                    },
                )
            }
        }
    }
}
