/*
 * Maps each Outcome of a cuisine-list flow to a CuisinesState in filterStateField.
 */
package net.fendevik.restaurants.presentation

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.shareddomain.BaseErrorResponse
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.restaurants.presentation.states.CuisinesState

class CuisinesFlowCollector(
    private val viewModel: HomeViewModel
) : FlowCollector<Outcome<*>> {

    override suspend fun emit(value: Outcome<*>) {
        handleCuisinesState(value)
    }

    suspend fun handleCuisinesState(value: Outcome<*>) {
        when (value) {
            is Outcome.Empty -> {
                viewModel.filterStateField.value = CuisinesState(
                    isEmpty = true
                )
            }

            is Outcome.Success -> {
                // Null data becomes an empty list, so Success(null) yields CuisinesState(data =
                // []) rather than the isEmpty state that Empty sets.
                viewModel.filterStateField.value = CuisinesState(
                    data = value.data as List<Cuisine>? ?: emptyList()
                )
                viewModel.cancelCuisines()
            }

            is Outcome.Failure -> {
                // Only the message is kept, with no status code as banners store. Success and
                // Failure then call cancelCuisines; Empty does not.
                viewModel.filterStateField.value = CuisinesState(
                    errorMessage = (value.error as BaseErrorResponse).message
                )
                viewModel.cancelCuisines()
            }
        }
    }
}
