/*
 * Suspend function that marks the view model's UI state as loading, keeping every other field and
 * ignoring its collector.
 */
package net.fendevik.feature.menu

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class SetLoadingStateLambda(private val viewModel: StoreMenuViewModel) : suspend (FlowCollector<*>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>) = viewModel.uiState.update { it.copy(isLoading = true) }
}
