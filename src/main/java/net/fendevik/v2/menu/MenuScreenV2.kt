/*
 * Hosts the store menu full-screen and turns each of its navigation actions into a destination
 * change. Back pops the stack. The cart action converts the action's restaurant with
 * toCartRestaurant and opens the new cart screen together with menuStore. The bites action opens
 * the reels screen scoped to the store named in the action.
 */
package net.fendevik.v2.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.destinations.NewCartScreenDestination
import net.fendevik.destinations.ReelsScreenDestination
import net.fendevik.extensions.navigate
import net.fendevik.extensions.navigateUp
import net.fendevik.feature.menu.presentation.data.StoreMenuNavigationAction
import net.fendevik.feature.menu.presentation.ui.storemenu.StoreMenuScreen

@Composable
fun MenuScreenV2(
    navigator: DestinationsNavigator,
    menuStore: String? = null,
    storeId: String? = null,
    itemId: String? = null
) {
    // The Box fills the screen and pins the menu to the top start, with nothing else drawn around
    // it.
    Box(modifier = Modifier.fillMaxSize(),contentAlignment = Alignment.TopStart){
        StoreMenuScreen(
            modifier = Modifier
                .background(Color.White),
            onNavigationAction = { action ->
                when (action) {
                    is StoreMenuNavigationAction.NavigateBack -> navigator.navigateUp()
                    is StoreMenuNavigationAction.NavigateToCartScreen -> navigator.navigate(NewCartScreenDestination(menuStore, action.restaurant.toCartRestaurant()))
                    is StoreMenuNavigationAction.NavigateToBitesScreen -> navigator.navigate(ReelsScreenDestination.buildRoute(showBottomBar = false, restaurantId = action.storeId, spot = "Restaurant"))
                }
            }
        )

    }
}
