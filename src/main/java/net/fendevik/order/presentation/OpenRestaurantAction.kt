package net.fendevik.order.presentation

import androidx.compose.runtime.State
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.core.util.addCartRestaurantRoute
import net.fendevik.myfavorites.presentation.state.FavoriteOrderDetailsState
import net.fendevik.order.domain.model.HistoryOrder

class OpenRestaurantAction(
    private val restaurantState: State<FavoriteOrderDetailsState>,
    private val navigator: DestinationsNavigator,
    private val order: HistoryOrder
) : () -> Unit {

    override fun invoke() {
        // Reads the favourite order's restaurant and does nothing while it is null. The branch id
        // is taken from the restaurant (the route's third value is the order's branch).
        val restaurant = restaurantState.value.cartRestaurant
            ?: return

        navigator.addCartRestaurantRoute(restaurant, order.orderId, restaurant.branchId)
    }

}
