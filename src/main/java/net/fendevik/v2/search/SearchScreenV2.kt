/*
 * Bridges the search feature's navigation events to app destinations. The composable gives
 * SearchScreen a callback, and that callback maps each SearchEvent either to a back-stack pop or
 * to a route that carries the partner encoded as JSON. Grocery partners open the grocery store
 * screen, and restaurant partners open the menu screen.
 */
package net.fendevik.v2.search

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import net.fendevik.core.ui.presentation.data.PartnerType
import net.fendevik.core.ui.presentation.data.UiRestaurant
import net.fendevik.destinations.GroceryStoreScreenDestination
import net.fendevik.destinations.MenuScreenV2Destination
import net.fendevik.extensions.popBackStack
import net.fendevik.feature.search.presentation.data.SearchEvent
import net.fendevik.feature.search.presentation.ui.SearchScreen

@Composable
fun SearchScreenV2(navigator: DestinationsNavigator, index: Int, enabled: Boolean) {
    // Keyed on navigator, so the same lambda instance is reused across recompositions and is
    // rebuilt only when the navigator changes.
    val onAction = remember(navigator) {
        { action: SearchEvent -> handleSearchAction(navigator, action) }
    }

    SearchScreen(
        modifier = Modifier.background(Color.White),
        searchNavigationAction = onAction
    )
}

private fun handleSearchAction(navigator: DestinationsNavigator, action: SearchEvent) {
    // Each branch performs at most one navigation. Partner types other than Grocery or Restaurant
    // fail both checks, and nothing happens.
    when (action) {
        SearchEvent.NavigateBack -> navigator.popBackStack()
        is SearchEvent.NavigateToMenuItem -> {
            // The partner is handed to the destination as a JSON-encoded argument
            val json = Json
            // The restaurant is encoded once, before the type check, so the same string goes to
            // whichever destination is chosen. The restaurant is non-null here.
            val encodedPartner = json.encodeToString(UiRestaurant.serializer(), action.restaurant)
            if (action.partnerType == PartnerType.Grocery) {
                navigator.navigate(
                    GroceryStoreScreenDestination.route(itemId = action.menuItemId, menuStore = encodedPartner)
                )
            } else if (action.partnerType == PartnerType.Restaurant) {
                navigator.navigate(
                    MenuScreenV2Destination.buildRoute(
                        menuStore = encodedPartner,
                        itemId = action.menuItemId
                    )
                )
            }
        }
        is SearchEvent.NavigateToRestaurantDetails -> {
            // A null restaurant fails both comparisons through the safe call, so no navigation
            // occurs. Unlike the menu-item case, no item id is passed, so the destination opens at
            // the partner level.
            if (action.restaurant?.partnerTypeId == PartnerType.Grocery) {
                val json = Json
                val encodedPartner = json.encodeToString(UiRestaurant.serializer().nullable, action.restaurant)
                navigator.navigate(
                    GroceryStoreScreenDestination.route(menuStore = encodedPartner)
                )
            } else if (action.restaurant?.partnerTypeId == PartnerType.Restaurant) {
                val json = Json
                val encodedPartner = json.encodeToString(UiRestaurant.serializer().nullable, action.restaurant)
                navigator.navigate(MenuScreenV2Destination.buildRoute(menuStore = encodedPartner))
            }
        }
    }
}
