/*
 * Applies each emitted list of search results to the store view model's state, then logs a search
 * event. Quantities are merged in first, so results show counts already held in itemsByCategory.
 */
package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey

/**
 * Collects menu search results, applies them to the store state and reports the search
 */
internal class MenuSearchResultCollector(
    private val viewModel: GroceryStoreViewModel,
    private val query: String
) : FlowCollector<List<UIGroceryItem>> {

    override suspend fun emit(value: List<UIGroceryItem>) {
        // The update lambda may run again if state changes concurrently.
        viewModel.uiState.update { state ->
            val updated = viewModel.groceryQuantityUpdaterUseCase.updateQuantities(
                itemQuantities = viewModel.itemsByCategory,
                currentSearchList = value
            )
            state.copy(searchGroceryList = updated)
        }
        val analytics = viewModel.logEventsUseCase
        // Store ids are read after the update and fall back to 0 when storeInfo is null.
        val params = mapOf(
            "query" to query,
            "resultSize" to value.size,
            "restaurantId" to (viewModel.uiState.value.storeInfo?.id ?: 0),
            "branchId" to (viewModel.uiState.value.storeInfo?.branchId ?: 0)
        )
        analytics.tracker.logEvent(AnalyticsEvent(EventKey.MENU_SEARCH_PERFORMED, params))
    }
}
