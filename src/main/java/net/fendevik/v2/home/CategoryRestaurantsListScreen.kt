/*
 * Registers a navigation destination that shows the category restaurant list and turns its click
 * events into navigation. The list fills a Box inset by the safe drawing area on a white
 * background, and it has no app bar. The onAction lambda handles each list event. A back event
 * leaves the screen. A selected restaurant is JSON-encoded into the route of the grocery store or
 * menu screen, depending on its partner type. The shouldNavigateBackToHome flag decides whether
 * this destination stays on the back stack.
 */
package net.fendevik.v2.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import net.fendevik.core.ui.presentation.data.PartnerType
import net.fendevik.destinations.CategoryRestaurantsListScreenDestination
import net.fendevik.destinations.GroceryStoreScreenDestination
import net.fendevik.destinations.MenuScreenV2Destination
import net.fendevik.extensions.navigateBack
import net.fendevik.feature.home.presentation.data.RestaurantNavigation
import net.fendevik.feature.home.presentation.ui.restaurantsList.CategoryRestaurantsListScreen

@Destination
@Composable
fun CategoryRestaurantsListScreen(
    navigator: DestinationsNavigator,
    categoryId: Int,
    categoriesList: String
) {
    // The list's onRestaurantClick sends both back events and restaurant selections to this one
    // handler.
    val onAction: (RestaurantNavigation) -> Unit = { action ->
        when (action) {
            RestaurantNavigation.NavigateBackEvent -> {
                navigator.navigateBack()
            }

            is RestaurantNavigation.NavigateToRestaurantDetailsWithBackFlag -> {
                // Nothing happens when the event carries no restaurant.
                action.restaurant?.let {
                    // Partner types other than Grocery and Restaurant fall through to the empty
                    // else branch and are ignored.
                    when (it.partnerTypeId) {
                        PartnerType.Grocery -> {
                            navigator.navigate(
                                GroceryStoreScreenDestination.route(
                                    menuStore = Json.encodeToString(it)
                                )
                            ) {
                                // Drop this screen from the back stack when requested
                                if (action.shouldNavigateBackToHome)
                                    // Because the pop is inclusive, Home → CategoryList becomes
                                    // Home → GroceryStore, so Back from the store skips the list.
                                    popUpTo(CategoryRestaurantsListScreenDestination.route) {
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
                                // Same back-stack rule as the grocery branch; without the flag the
                                // list remains below the menu screen.
                                if (action.shouldNavigateBackToHome)
                                    popUpTo(CategoryRestaurantsListScreenDestination.route) {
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

    // safeDrawingPadding keeps the list clear of system bars and cutouts, since no Scaffold
    // supplies insets here.
    Box(modifier = Modifier.safeDrawingPadding()) {
        CategoryRestaurantsListScreen(
            modifier = Modifier.background(
                color = Color.White
            ),
            onRestaurantClick = onAction
        )
    }
}
