/*
 * Turns each Outcome of a single-restaurant flow into a SingleRestaurantState stored in the view
 * model's dialogState, replacing the previous value. Its emit forwards to
 * handleCuisineRestaurantState, which can also be called directly with one Outcome.
 */
package net.fendevik.restaurants.presentation

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.BaseErrorResponse
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.menu.domain.model.MenuRestaurant
import net.fendevik.restaurants.presentation.states.SingleRestaurantState

/**
 * Handles results like BannerRestaurantFlowCollector, but every result lands in dialogState.
 * Both can load without replacing each other's state.
 */
class CuisineRestaurantFlowCollector(
    private val viewModel: HomeViewModel,
) : FlowCollector<Outcome<*>> {

    override suspend fun emit(value: Outcome<*>) {
        handleCuisineRestaurantState(value)
    }

    suspend fun handleCuisineRestaurantState(value: Outcome<*>) {
        // Each branch builds a new state, discarding earlier fields; for Failure, handleResult's
        // not-found callback stores only the NotFound entry from the map it is given, and the
        // nullable cast lets that entry be null.
        when (value) {
            is Outcome.Empty -> {
                viewModel.dialogState.value = SingleRestaurantState(isEmpty = true)
            }

            is Outcome.Success -> {
                // Data other than a MenuRestaurant throws ClassCastException here.
                viewModel.dialogState.value =
                    SingleRestaurantState(data = (value.data as MenuRestaurant))
            }

            is Outcome.Failure -> (value.error as BaseErrorResponse).handleResult(
                onNotFoundError = { subErrorTypes ->
                    viewModel.dialogState.value = SingleRestaurantState(
                        error = subErrorTypes[DomainError.NotFound] as ApiError?,
                    )
                },
                onOtherErrors = { error ->
                    viewModel.dialogState.value = SingleRestaurantState(error = error)
                }
            )
        }
    }
}
