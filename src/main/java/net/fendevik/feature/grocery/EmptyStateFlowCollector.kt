package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.FlowCollector

/** Marks the store's stories as not yet visited when it has reels, and as absent when it has none. */
class EmptyStateFlowCollector(
    private val viewModel: GroceryStoreViewModel,
) : FlowCollector<List<*>> {
    override suspend fun emit(value: List<*>) {
        val stateFlow = viewModel.uiState
        // Compare-and-set loop: if another writer changes the state between the read and the
        // write, it retries, so neither update is lost.
        while (true) {
            val currentState = stateFlow.value
            val newState = { state: GroceryStoreScreenState ->
            state.copy(
            storyVisited = if (value.isNotEmpty()) {
            false
            } else {
            null
            },
            )
            }(currentState)
            if (stateFlow.compareAndSet(currentState, newState)) break
        }
    }
}
