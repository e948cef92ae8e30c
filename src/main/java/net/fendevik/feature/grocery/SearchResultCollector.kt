/*
 * Turns each grocery search response into UI state and then an analytics event. Items are mapped
 * with the view model's currency price and language, their quantities are updated from the cart
 * quantities, and the result is stored as the search list with loading and error cleared. Only
 * after that update is the search event logged.
 */
package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.ui.presentation.data.UiRestaurant

internal class SearchResultCollector(
    private val viewModel: GroceryViewModel,
    private val storeInfo: UiRestaurant,
    private val query: String
) : FlowCollector<DomainGrocerySearchItemsResponse> {
    override suspend fun emit(value: DomainGrocerySearchItemsResponse) {
        val currencyPrice = viewModel.currencyPrice
        val currency = storeInfo.currency
        val languageCode = viewModel.languageCodeState.value
        // These values are read once before mapping, so every item in one response uses the same
        // currency price and language.
        val mappedItems = value.content.map {
            GroceryMappers.toGroceryItem(it, currencyPrice, currency, languageCode)
        }
        viewModel.uiState.update { state ->
            state.copy(
                searchGroceryList = viewModel.groceryQuantityUpdaterUseCase.updateQuantities(
                    viewModel.cartItemQuantities, mappedItems
                ), isSearchLoading = false, error = null
            )
        }
        val resultSize = mappedItems.size
        // The ids come from the store held in UI state, not from the constructor's storeInfo; a
        // missing store logs 0.
        val restaurantId = viewModel.uiState.value.storeInfo?.id ?: 0
        val branchId = viewModel.uiState.value.storeInfo?.branchId ?: 0

        val eventData = mapOf(
            "query" to query,
            "resultSize" to resultSize,
            "restaurantId" to restaurantId,
            "branchId" to branchId
        )
        viewModel.logEventsUseCase.tracker.logEvent(
            AnalyticsEvent(
                EventKey.MENU_SEARCH_PERFORMED, eventData
            )
        )
    }
}
