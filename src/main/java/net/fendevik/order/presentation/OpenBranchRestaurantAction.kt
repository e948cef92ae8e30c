package net.fendevik.order.presentation

import androidx.compose.runtime.State
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.core.util.addCartRestaurantRoute
import net.fendevik.order.domain.model.HistoryOrder

class OpenBranchRestaurantAction(
    private val restaurantState: State<CartRestaurantHolder>,
    private val navigator: DestinationsNavigator,
    private val order: HistoryOrder
) : () -> Unit {

    override fun invoke() {
        // Reads the second slot of the holder and does nothing while it is null.
        val restaurant = readBranchRestaurantHolder(restaurantState).second
            ?: return

        // Here branchId is the order's restaurant id, not restaurant.branchId.
        navigator.addCartRestaurantRoute(
            restaurant = restaurant,
            orderId = order.getOrderId(),
            branchId = order.getRestaurantId()
        )
    }

}
