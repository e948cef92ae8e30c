/*
 * Renders the order-type selector as a lazy list item and handles a selection. The available types
 * and the current type are read from the view model on each composition. A selection is dropped
 * while restaurants are loading. Otherwise it is set in the view model with a callback that
 * reloads restaurants. Table reservation also starts its own activity, and every accepted
 * selection is logged.
 */
package net.fendevik.restaurants.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import net.fendevik.core.HomeActivity
import net.fendevik.restaurants.domain.model.OrderTypes
import net.fendevik.restaurants.presentation.components.OrdersTypes
import net.fendevik.restaurants.presentation.states.GeneralRestaurantState
import net.fendevik.tablereservation.TableReservationActivity

internal class OrderTypesItem(
    private val model: HomeViewModel,
    private val activity: HomeActivity,
    private val restaurantState: State<GeneralRestaurantState>
) {
    @Composable
    fun LazyItemScope.renderOrderTypes() {
        // Both values are read again on every recomposition. The selected type shown is whatever
        // model.orderType holds at that moment.
        val orderTypes = model.getOrderTypes()
        val currentOrderType = model.orderType.value
        // restaurantState is not a key, but the lambda captures the State object and reads its
        // value at tap time, so the loading check always sees the current value.
        val onOrderTypeSelect = remember(model, activity) {
            { type: OrderTypes ->
                onOrderTypeSelected(
                    restaurantState,
                    model,
                    activity,
                    type
                )
            }
        }

        OrdersTypes(
            orderTypes = orderTypes,
            selectedOrderType = currentOrderType,
            onClick = onOrderTypeSelect
        )
    }

    private fun onOrderTypeSelected(
        restaurantState: State<GeneralRestaurantState>,
        model: HomeViewModel,
        activity: HomeActivity,
        type: OrderTypes
    ) {
        // This guard stops a type change while a restaurant load is in progress, so a new load is
        // not started over an unfinished one.
        if (!restaurantState.value.isLoading) {
            // The trailing lambda calls getRestaurants() with no argument. When it runs is decided
            // by setOrderType.
            model.setOrderType(type) { resetOrderTypeSelection(model) }
            if (type == OrderTypes.TableReservation) {
                // Table reservation still goes through setOrderType above, and then also opens its
                // own activity with a fade transition.
                activity.startActivity(TableReservationActivity.newIntent(activity))
                activity.overridePendingTransition(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
                )
            }
            // Logging runs last, after any activity launch, and only for selections that passed
            // the loading guard.
            model.logOrderTypeSelected(type)
        }
    }

    private fun resetOrderTypeSelection(model: HomeViewModel) {
        model.getRestaurants()
    }
}
