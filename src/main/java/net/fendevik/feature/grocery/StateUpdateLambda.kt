package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

// Sets the loading flag of the view model's UI state.
class StateUpdateLambda(private val viewModel: GroceryStoreViewModel) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        // update retries on a concurrent change, so this lambda may run more than once.
        viewModel.uiState.update { current ->
            current.copy(isLoading = true)
        }
    }
}
