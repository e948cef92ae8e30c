/*
 * Maps each Outcome of a restaurant-page fetch to a GeneralRestaurantState in restaurantsState,
 * replacing the prior value; emit forwards to handleNearestRestaurantState.
 */
package net.fendevik.restaurants.presentation

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.shareddomain.BaseErrorResponse
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.restaurants.domain.model.RestaurantPage
import net.fendevik.restaurants.presentation.states.GeneralRestaurantState

class NearestRestaurantFlowCollector(
    private val viewModel: HomeViewModel
) : FlowCollector<Outcome<*>> {

    override suspend fun emit(value: Outcome<*>) {
        handleNearestRestaurantState(value)
    }

    suspend fun handleNearestRestaurantState(value: Outcome<*>) {
        when (value) {
            is Outcome.Empty -> {
                viewModel.restaurantsState.value = GeneralRestaurantState(isEmpty = true)
            }

            is Outcome.Success -> {
                // A Success must carry a RestaurantPage, or the cast throws ClassCastException;
                // its list and its total are read separately.
                val data = (value.data as RestaurantPage).restaurants
                val totalRestaurants =
                    (value.data as RestaurantPage).totalNumberOfRestaurants
                // isListEmpty differs from isEmpty: a page with no restaurants and a total of 12
                // gives data = [], isListEmpty = true, totalNumberOfRestaurants = 12.
                viewModel.restaurantsState.value = GeneralRestaurantState(
                    data = data,
                    isListEmpty = data.isEmpty(),
                    totalNumberOfRestaurants = totalRestaurants
                )
            }

            is Outcome.Failure -> {
                // Only the error message is kept.
                viewModel.restaurantsState.value =
                    GeneralRestaurantState(error = (value.error as BaseErrorResponse).message)
            }
        }
    }
}
