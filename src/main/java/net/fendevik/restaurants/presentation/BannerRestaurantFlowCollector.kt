/*
 * Turns each Outcome from a single-restaurant flow into a SingleRestaurantState held in the view
 * model's primeBannerState, replacing the previous value each time. The flow calls emit, which
 * only forwards to handleBannerRestaurantState, so the handler can also be called directly with
 * one Outcome.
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
 * Feeds single-restaurant Outcomes into primeBannerState. CuisineRestaurantFlowCollector writes
 * dialogState instead, so the two never overwrite each other.
 */
class BannerRestaurantFlowCollector(
    private val viewModel: HomeViewModel
) : FlowCollector<Outcome<*>> {

    override suspend fun emit(value: Outcome<*>) {
        handleBannerRestaurantState(value)
    }

    suspend fun handleBannerRestaurantState(value: Outcome<*>) {
        // Each branch writes a fresh state, so fields of an earlier state never carry over;
        // Failure goes through handleResult, whose not-found callback keeps only the NotFound
        // entry of the map it receives, and the nullable cast lets that entry be null.
        when (value) {
            is Outcome.Empty -> {
                viewModel.primeBannerState.value = SingleRestaurantState(isEmpty = true)
            }

            is Outcome.Success -> {
                // A Success whose data is not a MenuRestaurant throws ClassCastException here.
                viewModel.primeBannerState.value =
                    SingleRestaurantState(data = (value.data as MenuRestaurant))
            }

            is Outcome.Failure -> (value.error as BaseErrorResponse).handleResult(
                onNotFoundError = { subErrorTypes ->
                    viewModel.primeBannerState.value = SingleRestaurantState(
                        error = subErrorTypes[DomainError.NotFound] as ApiError?
                    )
                },
                onOtherErrors = { error ->
                    viewModel.primeBannerState.value = SingleRestaurantState(error = error)
                }
            )
        }
    }
}
