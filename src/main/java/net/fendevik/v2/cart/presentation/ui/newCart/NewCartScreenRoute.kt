/*
 * Connects the cart screen to app navigation: NewCartScreen hands CartRoute one callback per exit
 * and turns each callback into a navigator call. Going back to the store picks the menu or grocery
 * destination from the view model's partner type and removes the cart from the back stack.
 * Checkout and delivery info are pushed on top of the cart, with the restaurant, items and total
 * supplied by the callback argument.
 */
package net.fendevik.v2.cart.presentation.ui.newCart

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.core.ui.presentation.data.PartnerType
import net.fendevik.core.util.navigateToLogin
import net.fendevik.destinations.CheckoutScreenDestination
import net.fendevik.destinations.DeliveryInfoScreenDestination
import net.fendevik.destinations.GroceryStoreScreenDestination
import net.fendevik.destinations.MenuScreenV2Destination
import net.fendevik.destinations.NewCartScreenDestination
import net.fendevik.extensions.navigateSafe
import net.fendevik.v2.cart.presentation.ui.newCart.manipulator.CartViewModel

@Composable
internal fun NewCartScreen(
    navigator: DestinationsNavigator,
    model: CartViewModel = hiltViewModel(),
) {
    // The store name and id are read from the view model when the callback fires, not when the
    // screen is composed. A partner type other than Restaurant or Grocery makes the store callback
    // do nothing.
    CartRoute(
        viewModel = model,
        navigateToStore = {
            when (model.partnerType) {
                PartnerType.Restaurant -> {
                    navigator.navigateToRestaurant(
                        restaurantName = model.restaurantName,
                        restaurantId = model.restaurantId,
                    )
                }

                PartnerType.Grocery -> {
                    navigator.navigateToGrocery(
                        restaurantName = model.restaurantName,
                        restaurantId = model.restaurantId,
                    )
                }

                else -> {}
            }
        },
        onBackClicked = {
            navigator.navigateUp()
        },
        navigateToCheckout = {
            navigator.navigate(
                direction = CheckoutScreenDestination.buildRoute(
                    restaurant = it.restaurant,
                    catalogOrdersList = it.menuItems
                ),
            )
        },
        navigateToDeliveryInfo = {
            navigator.navigate(
                direction = DeliveryInfoScreenDestination(
                    restaurant = it.restaurant,
                    subTotal = it.total,
                    catalogOrdersList = it.menuItems
                ),
            )
        },
        navigateToLogin = {
            navigator.navigateToLogin()
        },
    )
}

/**
 * The restaurant id is the grocery store's id, turned into a string for the route.
 */
private fun DestinationsNavigator.navigateToGrocery(
    restaurantName: String,
    restaurantId: Int,
) {
    this.navigateSafe(
        GroceryStoreScreenDestination.route(
            storeId = restaurantId.toString(),
            menuStore = restaurantName
        )
    ) {
        // Removes the cart screen from the back stack
        popUpTo(NewCartScreenDestination.route) {
            // With inclusive set, the cart entry itself is popped as well as anything above it, so
            // pressing back in the store skips the cart.
            inclusive = true
        }
    }
}

/**
 * Same back stack handling as the grocery route, but builds the menu destination, again passing
 * the id as a string.
 */
private fun DestinationsNavigator.navigateToRestaurant(
    restaurantName: String,
    restaurantId: Int,
) {
    this.navigateSafe(
        direction = MenuScreenV2Destination.buildRoute(
            menuStore = restaurantName,
            storeId = restaurantId.toString()
        )
    ) {
        // Removes the cart screen from the back stack
        popUpTo(NewCartScreenDestination.route) {
            inclusive = true
        }
    }
}
