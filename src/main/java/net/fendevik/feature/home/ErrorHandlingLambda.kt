/*
 * Records a load failure in the home state: it stores the error, stops the restaurant loading flag
 * and marks the list as not loaded.
 */
package net.fendevik.feature.home

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import net.fendevik.core.common.data.FendevikError

class ErrorHandlingLambda(private val viewModel: HomeViewModel3) {
    suspend operator fun invoke(collector: FlowCollector<*>, error: FendevikError) {
        viewModel.updateState.update {
            it.copy(isRestaurantsLoading = false, error = error, restaurantsListLoaded = false)
        }
    }
}
