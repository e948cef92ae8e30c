/*
 * Builds the market block of the home screen: a rounded panel with a header for one partner,
 * followed by a horizontally scrolling row of that partner's category tiles. MarketSection owns
 * the layout and turns every tap into a HomeNavigationAction handed to onItemClick.
 * MarketCategoryItem draws one tile and reports only a bare click. The row's scroll position lives
 * in the caller's LazyListState, so it outlives recomposition of this section.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.presentation.data.UIGroceryCategory
import net.fendevik.core.ui.sharedcomponent.images.FendevikRemoteImage
import net.fendevik.feature.home.presentation.data.HomeNavigationAction

/**
 * Market home section: a header with the partner name and a button that opens the partner,
 * followed by a horizontal row of the partner's menu categories.
 *
 * Shows a shimmer while [isLoading] is true.
 */
@Composable
fun MarketSection(
    partnerWithMenuCategories: UiPartnerWithMenuCategories,
    isLoading: Boolean,
    onItemClick: (HomeNavigationAction) -> Unit = {},
    marketCategoriesListState: LazyListState
) {
    // While loading, only the shimmer is composed, and the early return skips the header and the
    // row, so no partner data is read in that state.
    if (isLoading) {
        RenderBannersShimmer()
        return
    }
    // Padding comes before background in the modifier chain, so the large horizontal spacing stays
    // outside the coloured, rounded panel.
    Column(
        modifier = Modifier
            .padding(horizontal = EvolvTheme.spacing.large)
            .background(EvolvTheme.colors.surface.secondary.color, EvolvTheme.shapes.neptune)
    ) {
        // Header: partner name and a small card that opens the partner
        Row(
            modifier = Modifier
                .padding(EvolvTheme.spacing.medium)
                .fillMaxWidth()
                .clip(EvolvTheme.shapes.earth),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = partnerWithMenuCategories.partnerName,
                style = EvolvTheme.typography.heading.small)
            Spacer(Modifier.width(EvolvTheme.spacing.xSmall))
            // The card is a fixed 20 dp square, and its inner content is supplied by
            // MarketSectionLambda.
            Card(
                modifier = Modifier
                    .size(20.dp)
                    .clip(EvolvTheme.shapes.earth)
                    .clickable {
                        // This opens the partner itself; a category tap below opens the partner
                        // at that category.
                        onItemClick(
                            HomeNavigationAction.NavigateToRestaurantDetails(partnerWithMenuCategories.partner)
                        )
                    },
                shape = EvolvTheme.shapes.earth,
                colors = CardDefaults.cardColors(containerColor = EvolvTheme.colors.surface.primary.color),
                content = MarketSectionLambda
            )
        }
        // Horizontal row of market category items
        LazyRow(
            state = marketCategoriesListState,
            contentPadding = PaddingValues(EvolvTheme.spacing.medium),
            horizontalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.small)
        ) {
            // Items are keyed by categoryId, so ids must be unique within the list, because
            // Compose rejects duplicate keys. A tile keeps its state when the list is reordered.
            items(partnerWithMenuCategories.categories, key = { it.categoryId }) { category ->
                MarketCategoryItem(
                    category = category,
                    onClick = {
                        onItemClick(
                            HomeNavigationAction.NavigateToPartnerCategory(partnerWithMenuCategories.partner.id, category)
                        )
                    }
                )
            }
        }
    }
}

/**
 * Single market category item: image on top, title centered below.
 *
 * @param category category to show
 * @param onClick click callback
 */
@Composable
fun MarketCategoryItem(
    category: UIGroceryCategory,
    onClick: () -> Unit,
) {
    // Clip runs before background so the fill takes the rounded shape, and clickable comes before
    // padding so the whole 115 by 148 dp tile, padding included, reacts to taps.
    Column(
        modifier = Modifier
            .height(148.dp)
            .width(115.dp)
            .clip(EvolvTheme.shapes.venus)
            .background(EvolvTheme.colors.surface.primary.color)
            .clickable {
                onClick()
            }
            .padding(EvolvTheme.spacing.medium),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image has a fixed height of 97 dp. Whatever remains of the 148 dp tile after the
        // medium padding at top and bottom goes to the label box below.
        FendevikRemoteImage(
            modifier = Modifier
                .fillMaxWidth()
                .height(97.dp),
            imageUrl = category.image,
            contentScale = ContentScale.Crop
        )
        // fillMaxSize fills only the space the image leaves in the column, and the label is
        // centred within that space.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // At most two lines are drawn, so longer category names are cut off.
            Text(
                text = category.categoryName,
                color = EvolvTheme.colors.content.secondary.color,
                textAlign = TextAlign.Center,
                maxLines = 2,
                style = EvolvTheme.typography.label.medium
            )
        }
    }
}
