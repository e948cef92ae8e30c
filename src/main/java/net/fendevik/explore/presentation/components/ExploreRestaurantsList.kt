/*
 * Shows a top app bar with a back icon above a scrolling list of the restaurants in an
 * ExploreRestaurantInfo. The composable builds the layout and hands item creation to a
 * LazyListScope extension, which adds one restaurant row and one divider per entry. Tapping a row
 * first reports the tap to the view model with the row's position and the list size, then
 * navigates to a menu route chosen by a feature flag.
 */
package net.fendevik.explore.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.core.basecomponents.BaseTopAppBar
import net.fendevik.core.theme.ThemeSizes.appBarHeight
import net.fendevik.core.theme.ThemeColors.infoColor
import net.fendevik.destinations.MenuScreenDestination
import net.fendevik.destinations.NewMenuPageDestination
import net.fendevik.explore.domain.model.ExploreRestaurantInfo
import net.fendevik.explore.presentation.ExploreViewModel
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.restaurants.domain.model.HomeRestaurant
import net.fendevik.restaurants.presentation.components.HomeRestaurantListItem

@Composable
fun ExploreRestaurantsList(
    exploreRestaurantInfo: ExploreRestaurantInfo,
    model: ExploreViewModel = hiltViewModel(),
    navigator: DestinationsNavigator
) {
    // The scroll state is remembered across recompositions, so the list keeps its scroll position
    // while the composable redraws.
    val state = rememberLazyListState()
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BaseTopAppBar(navigator, showBackIcon = true)
        LazyColumn(
            modifier = Modifier
                .fillMaxHeight()
                .padding(bottom = appBarHeight),
            horizontalAlignment = Alignment.CenterHorizontally,
            state = state
        ) {
            addRestaurantItems(exploreRestaurantInfo, model, navigator)
        }
    }
}

private fun LazyListScope.addRestaurantItems(
    info: ExploreRestaurantInfo,
    model: ExploreViewModel,
    navigator: DestinationsNavigator
) {
    itemsIndexed(
        items = info.homeRestaurant,
        key = { index, item -> "$index.${item.restaurantId}" }
    ) { index, item ->
        HomeRestaurantListItem(
            restaurant = item
        ) {
            // This runs before navigation and passes the position and the total count. For
            // example, the third of ten rows gives index 2 and size 10.
            model.onRestaurantClick(item, index, info.homeRestaurant.size)
            // The feature flag selects the new menu page over the legacy menu screen
            if (FeatureFlags.isNewMenuPageEnabled) {
                navigator.navigate(NewMenuPageDestination.createRoute(item.toMenuRestaurant()))
            } else {
                navigator.navigate(
                    MenuScreenDestination.buildRoute(
                        item.toMenuRestaurant()
                    )
                )
            }
        }
        // A divider is drawn after every row, including the last one.
        TabRowDefaults.Divider(
            color = infoColor
        )
    }
}
