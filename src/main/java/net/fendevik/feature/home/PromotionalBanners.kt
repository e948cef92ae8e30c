/*
 * Renders the horizontal row of promotional banners on the home screen. It shows a shimmer while
 * loading, and otherwise one card per category, where each click becomes a navigation action for
 * that category's restaurants. The row scrolls with a caller-held LazyListState, so its position
 * outlives recomposition.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.feature.home.presentation.data.HomeNavigationAction
import net.fendevik.feature.home.presentation.data.attributesGroupsByType.UiCategory

@Composable
fun PromotionalBanners(
    grocerAdsLis: List<UiCategory>,
    isLoading: Boolean,
    onBannerClick: (HomeNavigationAction) -> Unit = {},
    groceryAdsListState: LazyListState
) {
    // Loading takes priority over data, and an empty list that is not loading renders nothing at
    // all.
    when {
        isLoading -> PromotionalBannersShimmer()
        grocerAdsLis.isNotEmpty() -> PromotionalBannerList(
            list = grocerAdsLis,
            state = groceryAdsListState,
            onBannerClick = { onBannerClick(it) }
        )
    }
}

@Composable
fun PromotionalBannerList(
    list: List<UiCategory>,
    state: LazyListState,
    onBannerClick: (HomeNavigationAction) -> Unit = {}
) {
    LazyRow(
        state = state,
        contentPadding = PaddingValues(
            start = EvolvTheme.spacing.small,
            top = EvolvTheme.spacing.medium,
            end = EvolvTheme.spacing.small
        ),
        horizontalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.medium)
    ) {
        // Each click opens the restaurants of that banner's category, with the whole list for the
        // category picker, as the rounded attributes do.
        items(list) { banner ->
            PromotionalBannerItem(banner) {
                onBannerClick(HomeNavigationAction.NavigateToCategoryRestaurantsList(banner.navigationType, list))
            }
        }
    }
}

@Composable
fun PromotionalBannerItem(
    item: UiCategory,
    onClick: () -> Unit
) {
    // The card forwards its click and takes its body from PromotionalBannerItemLambda, built from
    // the same item.
    Card(
        onClick = { onClick() },
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
        shape = EvolvTheme.shapes.venus,
        content = PromotionalBannerItemLambda(item)
    )
}
