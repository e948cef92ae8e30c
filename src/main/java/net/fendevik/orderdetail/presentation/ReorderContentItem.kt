/*
 * Shows a reorder button that, on click, asks the order details view model to check the order's
 * restaurant and then navigate to it. The new cart feature flag decides which check runs. Each
 * path then reads the restaurant from a different state: cartState after the cart check,
 * restaurantState after the reorder check. Navigation reads that state inside the view model's
 * callback; if the restaurant there is still null, nothing happens.
 */
package net.fendevik.orderdetail.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.core.util.openRestaurant
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.orderdetail.domain.model.OrderDetails
import net.fendevik.orderdetail.presentation.states.FavoritesState
import net.fendevik.orderdetail.presentation.states.OrderDetailsState
import net.fendevik.orderdetail.presentation.states.OrderState

internal class ReorderContentItem(
    private val model: OrderDetailsViewModel,
    private val navigator: DestinationsNavigator,
    private val orderState: State<OrderDetailsState>,
    private val cartState: State<FavoritesState>,
    private val restaurantState: State<OrderState>,
) {

    @Composable
    operator fun invoke(it: AnimatedVisibilityScope) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // The button aligns to the end when isEnglish() is true and to the start otherwise.
            Button(
                onClick = {
                    onReorderClick(
                        orderState, model, cartState,
                        navigator, restaurantState
                    )
                },
                modifier = Modifier.align(
                    if (model.isEnglish()) Alignment.CenterEnd else Alignment.CenterStart
                ),
            ) {
            }
        }
    }

    private fun onReorderClick(
        orderState: State<OrderDetailsState>,
        model: OrderDetailsViewModel,
        cartState: State<FavoritesState>,
        navigator: DestinationsNavigator,
        restaurantState: State<OrderState>,
    ) {
        // A tap before order details have loaded does nothing.
        val orderDetails = orderState.value.orderDetails ?: return
        if (FeatureFlags.isNewCartEnabled) {
            model.checkRestaurantForCart(orderDetails.restaurantId) {
                navigateToCart(cartState, navigator, orderDetails)
            }
        } else {
            model.checkRestaurantForReorder(orderDetails.restaurantId) {
                navigateToRestaurant(restaurantState, navigator, orderDetails)
            }
        }
    }

    private fun navigateToCart(
        cartState: State<FavoritesState>, navigator: DestinationsNavigator,
        orderDetails: OrderDetails,
    ) {
        val restaurant = cartState.value.restaurant
        if (restaurant != null) {
            // The branch id here comes from the cart state's restaurant, whereas
            // navigateToRestaurant uses the order's own branchId.
            navigator.openRestaurant(restaurant, orderDetails.orderId, restaurant.branchId)
        }
    }

    private fun navigateToRestaurant(
        restaurantState: State<OrderState>, navigator: DestinationsNavigator,
        orderDetails: OrderDetails,
    ) {
        val restaurant = restaurantState.value.restaurant
        if (restaurant != null) {
            navigator.openRestaurant(restaurant, orderDetails.orderId, orderDetails.branchId)
        }
    }
}
