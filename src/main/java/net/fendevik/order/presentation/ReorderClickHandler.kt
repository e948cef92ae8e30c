/*
 * Routes a reorder click to one of two MyOrdersViewModel lookups, chosen by a remote feature flag.
 * Each lookup gets an action object that opens the restaurant once the lookup succeeds. The
 * handler is itself the (Int) -> Unit callback, so invoke and onReorder take the same path.
 */
package net.fendevik.order.presentation

import androidx.compose.runtime.State
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.myfavorites.presentation.state.FavoriteOrderDetailsState
import net.fendevik.order.domain.model.HistoryOrder
import net.fendevik.order.presentation.state.NearestRestaurantState

/**
 * The clicked restaurant id drives the lookup, while order supplies the id used for navigation.
 */
class ReorderClickHandler(
    private val viewModel: MyOrdersViewModel,
    private val restaurantState: State<FavoriteOrderDetailsState>,
    private val navigator: DestinationsNavigator,
    private val order: HistoryOrder,
    private val branchRestaurantState: State<NearestRestaurantState>
) : (Int) -> Unit {

    override fun invoke(restaurantId: Int) {
        onReorder(restaurantId)
    }

    fun onReorder(restaurantId: Int) {
        // With the flag on, the favourite order's details are fetched and OpenRestaurantAction
        // later reads restaurantState. Otherwise the nearest branch is loaded and
        // OpenBranchRestaurantAction reads branchRestaurantState.
        if (FeatureFlags.isRemoteFeature17) {
            viewModel.getFavoriteOrderDetails(
                restaurantId = restaurantId,
                onSuccess = OpenRestaurantAction(
                    restaurantState = restaurantState,
                    navigator = navigator,
                    order = order
                )
            )
        } else {
            viewModel.loadNearestRestaurant(
                restaurantId = restaurantId,
                onSuccess = OpenBranchRestaurantAction(
                    restaurantState = branchRestaurantState,
                    navigator = navigator,
                    order = order
                )
            )
        }
    }

}
