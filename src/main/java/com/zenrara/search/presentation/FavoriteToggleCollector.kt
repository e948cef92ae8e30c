/*
 * Undoes an optimistic favorite toggle when the wishlist request fails. SearchViewModel flips the
 * item's flag first and then collects the request with this collector. It passes the item as it
 * was before the flip and whether it came from the search results or the trending list. A success
 * needs no work because the state already shows the new value.
 */
package com.zenrara.search.presentation

import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.search.presentation.data.UiProductItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class FavoriteToggleCollector(
    private val viewModel: SearchViewModel,
    private val isProduct: Boolean,
    private val item: UiProductItem
) : FlowCollector<NetworkResult<*>> {

    override suspend fun emit(value: NetworkResult<*>) {
        when (value) {
            is NetworkResult.NetworkError -> {
                viewModel.stateFlow.update {
                    // Only the toggled item gets back its value from before the toggle; the list
                    // otherwise stays as it is now, even if it was reloaded since.
                    if (isProduct) it.copy(
                        productListUiState = it.productListUiState.setData(restore(it.productListUiState.data)),
                        toggleProductFavoriteError = value.error.message
                    ) else
                        it.copy(
                            trendingProductsListUiState = it.trendingProductsListUiState.setData(
                                restore(it.trendingProductsListUiState.data)
                            ), toggleProductFavoriteError = value.error.message
                        )
                }

            }

            is NetworkResult.NetworkSuccess<*> -> {}
        }
    }

    /**
     * Entries are matched on integrationId and branchId together rather than by equality, so the
     * entry is found even if its other fields changed. For example, a passed item with isFavorite
     * false sets false on the entry whose two ids both match.
     */
    private fun restore(list: List<UiProductItem>) = list.map {
        if (it.integrationId == item.integrationId && it.branchId == item.branchId) it.copy(isFavorite = item.isFavorite) else it
    }
}
