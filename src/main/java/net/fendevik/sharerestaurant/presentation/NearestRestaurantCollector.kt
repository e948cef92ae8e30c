/*
 * Converts each result from a restaurant flow into a fresh RestaurantListState and writes it into
 * the view model's mutable state, so the latest emission alone decides what the screen shows.
 */
package net.fendevik.sharerestaurant.presentation

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.shareddomain.AppError
import net.fendevik.core.shareddomain.Result
import net.fendevik.restaurants.domain.model.RestaurantListResult
import net.fendevik.restaurants.presentation.states.RestaurantListState

internal class NearestRestaurantCollector(
    private val viewModel: ShareRestaurantViewModel
) : FlowCollector<Result<RestaurantListResult, AppError>> {
    override suspend fun emit(value: Result<RestaurantListResult, AppError>) {
        // Each branch builds a new state from defaults rather than copying the old one, so Loading
        // drops earlier restaurants or errors, and Failure drops any earlier list.
        when (value) {
            is Result.Loading -> viewModel.mutableUiState.value = RestaurantListState(showLoading = true)

            is Result.Success -> viewModel.mutableUiState.value = RestaurantListState(
                restaurants = value.data.restaurants,
                totalCount = value.data.totalCount,
                hasLoadedOnce = value.data.restaurants.isEmpty()
            )

            is Result.Failure -> viewModel.mutableUiState.value = RestaurantListState(
                errorMessage = value.error.message,
            )
        }
    }
}
