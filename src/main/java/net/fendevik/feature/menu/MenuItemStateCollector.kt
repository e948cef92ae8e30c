package net.fendevik.feature.menu

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

private class MenuItemStateCollector(private val viewModel: StoreMenuViewModel) : FlowCollector<List<UIMenuItem>> {

    override suspend fun emit(items: List<UIMenuItem>) {
        viewModel.mutableUiState.update {
            // A non-empty result sets false; an empty list sets true.
            it.copy(isEmptySearchResult = items.isEmpty())
        }
    }

}
