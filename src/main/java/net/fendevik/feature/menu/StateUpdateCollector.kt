package net.fendevik.feature.menu

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Runs once per emitted Unit (the store was removed from the favourites), clearing loading, error
 * and the favourite flag in one update.
 */
class StateUpdateCollector(
    private val viewModel: StoreMenuViewModel,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        viewModel.uiState.update {
            it.copy(
                isLoading = false,
                error = null,
                isFavourite = false,
            )
        }
    }
}
