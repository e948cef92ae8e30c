/*
 * Hosts the grocery items grid as a navigation destination and maps its navigation actions onto
 * the navigator. Of the three string arguments only store is read here: it is forwarded to the
 * cart destination together with the restaurant carried by the action. Back and every other action
 * simply navigate up.
 */
package net.fendevik.v2.grocery

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.destinations.NewCartScreenDestination
import net.fendevik.extensions.navigate
import net.fendevik.extensions.navigateUp
import net.fendevik.feature.grocery.presentation.ui.core.manipulator.NavigationAction
import net.fendevik.feature.grocery.presentation.ui.groceryitems.GroceryItemScreen
import net.fendevik.v2.menu.toCartRestaurant

@Destination
@Composable
fun GroceryItemsGridScreen(
    navigator: DestinationsNavigator,
    selectedCategory: String,
    store: String,
    mainCategoryList: String
) {
    val onEvent: (action: NavigationAction) -> Unit = { action ->
        handleGroceryItemAction(navigator, store, action)
    }

    // fillMaxSize plus safe-drawing padding gives the white-backed grid the whole screen minus the
    // system insets.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .safeDrawingPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        GroceryItemScreen(
            modifier = Modifier.background(Color.White),
            navigationAction = { action ->
                onEvent(action)
            })
    }
}

private fun handleGroceryItemAction(
    navigator: DestinationsNavigator,
    store: String,
    action: NavigationAction
) {
    when (action) {
        is NavigationAction.NavigateBack -> navigator.navigateUp()
        is NavigationAction.NavigateToCartScreen -> {
            // store is the raw route argument string, passed unchanged as the cart's first
            // argument; the restaurant is converted with toCartRestaurant first.
            navigator.navigate(
                NewCartScreenDestination(
                    store, action.restaurant.toCartRestaurant()
                )
            )
        }

        else -> {
            // Any action without its own branch falls back to going back rather than being
            // ignored.
            navigator.navigateUp()
        }
    }
}
