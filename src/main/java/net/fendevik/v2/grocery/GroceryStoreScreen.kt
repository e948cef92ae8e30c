/*
 * Hosts the grocery store as a navigation destination and routes its actions: back, to the cart,
 * to the items grid and to the reels screen. For the items grid, the category list, the selected
 * category and the store are each serialized to a JSON string and placed into a route built by the
 * grid destination, so the grid screen receives them as string arguments. shouldPopBackStack is
 * captured when the screen is created and, through navigateWithPopUp, decides whether the store
 * screen stays under the grid on the back stack.
 */
package net.fendevik.v2.grocery

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavOptionsBuilder
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import net.fendevik.core.ui.presentation.data.UIGroceryCategory
import net.fendevik.core.ui.presentation.data.UiRestaurant
import net.fendevik.destinations.GroceryItemsGridScreenDestination
import net.fendevik.destinations.GroceryStoreScreenDestination
import net.fendevik.destinations.NewCartScreenDestination
import net.fendevik.destinations.ReelsScreenDestination
import net.fendevik.extensions.navigate
import net.fendevik.extensions.navigateSafe
import net.fendevik.extensions.navigateUp
import net.fendevik.feature.grocery.presentation.ui.core.manipulator.NavigationAction
import net.fendevik.feature.grocery.presentation.ui.grocerystore.GroceryStore
import net.fendevik.v2.menu.toCartRestaurant
import timber.log.Timber

@Destination
@Composable
fun GroceryStoreScreen(
    navigator: DestinationsNavigator,
    storeId: String? = null,
    itemId: String? = null,
    menuStore: String? = null,
    groceryCategory: String? = null,
    shouldPopBackStack: Boolean = false,
) {
    val onEvent: (NavigationAction) -> Unit = { action ->
        handleGroceryStoreAction(navigator, menuStore, shouldPopBackStack, action)
    }

    Box(
        modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart
    ) {
        GroceryStore(
            modifier = Modifier.background(Color.White),
            navigationAction = { action -> onEvent(action) },
        )
    }
}

private fun handleGroceryStoreAction(
    navigator: DestinationsNavigator,
    menuStore: String?,
    shouldPopBackStack: Boolean,
    action: NavigationAction
) {
    when (action) {
        is NavigationAction.NavigateBack -> navigator.navigateUp()
        is NavigationAction.NavigateToCartScreen -> {
            // The cart gets this screen's menuStore argument, which is null when the screen was
            // opened without it, and the action's restaurant converted with toCartRestaurant.
            navigator.navigate(
                NewCartScreenDestination(
                    menuStore, action.restaurant.toCartRestaurant()
                )
            )
        }

        is NavigationAction.NavigateToGroceryItemsScreen -> {
            // Each of the three encodes is wrapped separately, so one failure is logged and yields
            // an empty string for that argument only, while the other two are still encoded and
            // navigation goes ahead.
            val listType: String = try {
                Json.encodeToString<List<UIGroceryCategory>>(action.mainCategoryList)
            } catch (exception: Exception) {
                Timber.e(exception)
                null
            }.orEmpty()

            val category: String = try {
                Json.encodeToString<UIGroceryCategory>(action.selectedCategory)
            } catch (exception: Exception) {
                Timber.e(exception)
                null
            }.orEmpty()
            val store: String = try {
                Json.encodeToString<UiRestaurant>(action.store)
            } catch (exception: Exception) {
                Timber.e(exception)
                null
            }.orEmpty()

            // The arguments go in the same order as GroceryItemsGridScreen's parameters: selected
            // category, store, then the category list.
            val route =
                GroceryItemsGridScreenDestination.createRoute(
                    category,
                    store,
                    listType,
                )
            // For example, when these options are applied with shouldPopBackStack true, a stack of
            // home, store becomes home, grid. With false it becomes home, store, grid, and back
            // from the grid returns to the store.
            navigator.navigateSafe(route) {
                navigateWithPopUp(shouldPopBackStack)
            }
        }

        is NavigationAction.NavigateToBitesScreen -> {
            // The storeId fills restaurantId, and the spot is fixed as "Restaurant".
            navigator.navigate(
                ReelsScreenDestination.buildRoute(
                    false,
                    restaurantId = action.storeId,
                    spot = "Restaurant"
                )
            )
        }
    }
}

// Removes the grocery store screen from the back stack when requested.
private fun NavOptionsBuilder.navigateWithPopUp(shouldPopBackStack: Boolean) {
    if (shouldPopBackStack) {
        // popUpTo matches by this destination's route, so it removes the most recent store entry
        // and everything above it before the grid is added.
        popUpTo(GroceryStoreScreenDestination.route) { inclusive = true }
    }
}
