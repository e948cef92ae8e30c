/*
 * Registers a navigation destination that shows the banner restaurant list under a centered app
 * bar and turns the list's click events into navigation. The onAction lambda is passed to the list
 * composable as its single callback. A back event leaves the screen. Selecting a restaurant
 * JSON-encodes it into a route and opens either the grocery store screen or the menu screen,
 * depending on its partner type. When the event's shouldNavigateBackToHome flag is set, this
 * destination is also removed from the back stack.
 */
package net.fendevik.v2.home

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import net.fendevik.core.ui.ThemeResourceIds
import net.fendevik.core.ui.appbar.FendevikCenterAlignedAppBar
import net.fendevik.core.ui.presentation.data.PartnerType
import net.fendevik.destinations.BannersRestaurantsListScreenDestination
import net.fendevik.destinations.GroceryStoreScreenDestination
import net.fendevik.destinations.MenuScreenV2Destination
import net.fendevik.extensions.navigateBack
import net.fendevik.feature.home.presentation.data.RestaurantNavigation
import net.fendevik.feature.home.presentation.ui.restaurantsList.BannersRestaurantsListScreen

@Destination
@Composable
fun BannersRestaurantsListScreen(
    navigator: DestinationsNavigator,
    bannerId: Int,
    bannerType: String
) {
    // Handles every RestaurantNavigation event the list emits; the when branches on
    // NavigateBackEvent and NavigateToRestaurantDetailsWithBackFlag.
    val onAction: (RestaurantNavigation) -> Unit = { action ->
        when (action) {
            RestaurantNavigation.NavigateBackEvent -> {
                navigator.navigateBack()
            }

            is RestaurantNavigation.NavigateToRestaurantDetailsWithBackFlag -> {
                // A null restaurant ends the event here without any navigation.
                action.restaurant?.let {
                    // Only Grocery and Restaurant partner types navigate; any other partnerTypeId
                    // reaches the empty else branch, so the click does nothing.
                    when (it.partnerTypeId) {
                        PartnerType.Grocery -> {
                            // The whole restaurant object travels as a JSON string route argument,
                            // so its type must be serializable by kotlinx.serialization.
                            navigator.navigate(
                                GroceryStoreScreenDestination.route(
                                    menuStore = Json.encodeToString(it)
                                )
                            ) {
                                // Drop this screen from the back stack when requested
                                if (action.shouldNavigateBackToHome)
                                    // inclusive = true pops this list as well as anything above it
                                    // before the store is pushed: Home → BannersList becomes Home
                                    // → GroceryStore, so Back from the store lands on Home.
                                    popUpTo(BannersRestaurantsListScreenDestination.route) {
                                        inclusive = true
                                    }
                            }
                        }

                        PartnerType.Restaurant -> {
                            navigator.navigate(
                                MenuScreenV2Destination.buildRoute(
                                    Json.encodeToString(it)
                                )
                            ) {
                                // With the flag false, the list stays beneath the menu screen and
                                // Back returns to it.
                                if (action.shouldNavigateBackToHome)
                                    popUpTo(BannersRestaurantsListScreenDestination.route) {
                                        inclusive = true
                                    }
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    // The content padding from the Scaffold is applied to the list so it is not drawn under the
    // top bar.
    Scaffold(
        topBar = {
            FendevikCenterAlignedAppBar(
                title = stringResource(ThemeResourceIds.restaurantsListTitle),
                onNavigationClick = { navigator.navigateBack() }
            )
        },
        content = { contentPadding ->
            BannersRestaurantsListScreen(
                modifier = Modifier.padding(contentPadding),
                onBannerClick = onAction,
            )
        }
    )
}
