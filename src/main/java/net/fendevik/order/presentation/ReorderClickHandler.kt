package net.fendevik.order.presentation

import androidx.compose.runtime.State
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.order.domain.model.HistoryOrder

/**
 * The clicked orderId drives the lookup, while order supplies the id used for navigation.
 */
class ReorderClickHandler(
    private val viewModel: MyOrdersViewModel,
    private val restaurantState: State<CartRestaurantHolder>,
    private val navigator: DestinationsNavigator,
    private val order: HistoryOrder,
    private val branchRestaurantState: State<CartRestaurantHolder>
) : (Int) -> Unit {

    override fun invoke(orderId: Int) {
        onReorder(orderId)
    }

    fun onReorder(orderId: Int) {
        // The flag picks the lookup and the state it fills. Favourite details go to
        // restaurantState, the nearest branch to branchRestaurantState.
        if (FeatureFlags.isRemoteFeature17) {
            viewModel.getFavoriteOrderDetails(
                orderId = orderId,
                openRestaurant = OpenRestaurantAction(
                    restaurantState = restaurantState,
                    navigator = navigator,
                    order = order
                )
            )
        } else {
            viewModel.loadNearestRestaurant(
                orderId = orderId,
                openBranchRestaurant = OpenBranchRestaurantAction(
                    restaurantState = branchRestaurantState,
                    navigator = navigator,
                    order = order
                )
            )
        }
    }

}
