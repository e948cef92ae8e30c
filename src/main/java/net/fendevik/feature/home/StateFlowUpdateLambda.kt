/*
 * Starts a restaurant load in the home state: it clears any earlier error, raises the loading flag
 * and marks the list as not yet loaded.
 */
package net.fendevik.feature.home

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class StateFlowUpdateLambda(private val viewModel: HomeViewModel3) {
    suspend operator fun invoke(collector: FlowCollector<*>) {
        viewModel.updateState.update {
            it.copy(error = null, isRestaurantsLoading = true, restaurantsListLoaded = false)
        }
    }
}
