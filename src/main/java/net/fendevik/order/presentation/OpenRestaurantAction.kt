package net.fendevik.order.presentation

import androidx.compose.runtime.State
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.core.util.addCartRestaurantRoute
import net.fendevik.order.domain.model.HistoryOrder

class OpenRestaurantAction(
    private val restaurantState: State<CartRestaurantHolder>,
    private val navigator: DestinationsNavigator,
    private val order: HistoryOrder
) : () -> Unit {

    override fun invoke() {
        // Reads the first slot of the holder and does nothing while it is null. The branch id is
        // taken from the restaurant.
        val restaurant = readRestaurantHolder(restaurantState).first
            ?: return

        navigator.addCartRestaurantRoute(
            restaurant = restaurant,
            orderId = order.getOrderId(),
            branchId = restaurant.branchId
        )
    }

}
