/*
 * Maps each Outcome of a banner-list flow to a BannersState in homeStateField, replacing the prior
 * value; emit forwards to handleBannersState.
 */
package net.fendevik.restaurants.presentation

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.shareddomain.BaseErrorResponse
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.restaurants.presentation.states.BannersState

class BannersFlowCollector(
    private val viewModel: HomeViewModel
) : FlowCollector<Outcome<*>> {

    override suspend fun emit(value: Outcome<*>) {
        handleBannersState(value)
    }

    suspend fun handleBannersState(value: Outcome<*>) {
        when (value) {
            is Outcome.Empty -> {
                viewModel.homeStateField.value = BannersState(
                    isEmpty = true
                )
            }

            is Outcome.Success -> {
                // Generic erasure means only List itself is checked by this cast; a wrong element
                // type fails later, when a banner is read.
                viewModel.homeStateField.value = BannersState(
                    data = value.data as List<Banner>
                )
                // Only Success and Failure call cancelBanners, each after the new state is
                // written; Empty does not.
                viewModel.cancelBanners()
            }

            is Outcome.Failure -> {
                val error = value.error as BaseErrorResponse
                viewModel.homeStateField.value = BannersState(
                    errorMessage = error.message,
                    code = error.statusCode
                )
                viewModel.cancelBanners()
            }
        }
    }
}
