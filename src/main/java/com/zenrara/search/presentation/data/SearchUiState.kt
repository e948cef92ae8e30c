/*
 * Holds the whole search screen as one immutable snapshot: the current screen state, paginated
 * product and store lists with their trending variants, history, suggestions and display flags.
 * The nullable navigate fields, navigateToSetLocation and toggleProductFavoriteError are one-shot
 * events. A non-null or true value means the event is pending, and each one has a matching
 * acknowledgement in SearchAction.
 */
package com.zenrara.search.presentation.data

import com.zenrara.core.utilities.view.PaginationState

data class SearchUiState(
    val screenState: SearchScreenState = SearchScreenState.Suggestion,
    val productListUiState: PaginationState<UiProductItem> = PaginationState(),
    val storeListUiState: PaginationState<UiBranchItem> = PaginationState(),
    val trendingStoresListUiState: PaginationState<UiBranchItem> = PaginationState(),
    val trendingProductsListUiState: PaginationState<UiProductItem> = PaginationState(),
    val showProducts: Boolean = true,
    val showStores: Boolean = true,
    val showTrendingStores: Boolean = false,
    val showTrendingProducts: Boolean = false,
    val error: String? = null,
    val query: String? = null,
    val categories: List<UiCategoryItem> = emptyList(),
    val searchHistory: Set<String> = emptySet(),
    val isLoading: Boolean = true,
    val navigateToProduct: ProductNavigatorArgs? = null,
    val navigateToStore: Long? = null,
    val navigateToCategory: Pair<Long, String>? = null,
    val navigateToSetLocation: Boolean = false,
    val isPrime: Boolean = false,
    val searchSuggestions: List<String> = emptyList(),
    val askForLocationPermission: Boolean = false,
    val isLocationPermissionGranted: Boolean = true,
    val animateSearchbar: Boolean = false,
    val toggleProductFavoriteError: String? = null
) {
    /**
     * Bundles the product id with a branch id for product navigation. A null navigateToProduct
     * means no product navigation is pending.
     */
    data class ProductNavigatorArgs(
        val productId: String,
        val branchId: Long
    )
}
