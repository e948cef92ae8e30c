package com.zenrara.search.presentation.data

import com.zenrara.core.utilities.view.PaginationState

/**
 * Immutable screen state whose fields are all val, so changes go through copy and states compare
 * by value. A default-built state has isLoading true. searchHistory is a Set, so a repeated query
 * is held once.
 */
data class SearchUiState(
    val screenState: SearchScreenState = SearchScreenState.Suggestion,
    val productListUiState: PaginationState<FlashSalesProductUiModel> = PaginationState(),
    val storeListUiState: PaginationState<FlashSalesStoreUiModel> = PaginationState(),
    val trendingStoresListUiState: PaginationState<FlashSalesStoreUiModel> = PaginationState(),
    val trendingProductsListUiState: PaginationState<FlashSalesProductUiModel> = PaginationState(),
    val showProductsLayout: Boolean = true,
    val showStoresLayout: Boolean = true,
    val showTrendingStoresLayout: Boolean = false,
    val showTrendingProductsLayout: Boolean = false,
    val error: String? = null,
    val query: String? = null,
    val categories: List<CategoryItem> = emptyList(),
    val searchHistory: Set<String> = emptySet(),
    val isLoading: Boolean = true,
    val navigateToProduct: ProductNavigatorArgs? = null,
    val navigateToStore: Long? = null,
    val navigateToCategory: Pair<CategoryItem, List<CategoryItem>>? = null,
    val navigateToLocation: Boolean = false,
    val isPrime: Boolean = false,
    val searchSuggestions: List<String> = emptyList(),
    val askForLocationPermission: Boolean = false,
    val isLocationPermissionGranted: Boolean = true,
    val animateSearchbar: Boolean = false,
    val toggleProductFavoriteError: String? = null
) {
    data class ProductNavigatorArgs(
        val productId: String,
        val branchId: Long
    )
}
