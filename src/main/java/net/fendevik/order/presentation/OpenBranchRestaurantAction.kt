package net.fendevik.order.presentation

import androidx.compose.runtime.State
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.core.util.addCartRestaurantRoute
import net.fendevik.order.domain.model.HistoryOrder
import net.fendevik.order.presentation.state.NearestRestaurantState

class OpenBranchRestaurantAction(
    private val restaurantState: State<NearestRestaurantState>,
    private val navigator: DestinationsNavigator,
    private val order: HistoryOrder
) : () -> Unit {

    override fun invoke() {
        // Reads the nearest branch's restaurant and does nothing while it is null.
        val restaurant = restaurantState.value.restaurant
            ?: return

        // Here the route's branch value is the order's restaurant id, not restaurant.branchId.
        navigator.addCartRestaurantRoute(restaurant, order.orderId, order.restaurantId)
    }

}
