/*
 * Holds one immutable snapshot of the category screen's data, loading flags, errors and pending
 * navigation; as a data class, it can be changed field by field through copy.
 */
package com.zenrara.industries.presentation.category

import com.zenrara.industries.presentation.data.UiNearestProductDetailsItem

/**
 * The defaults describe a first load: isLoading is true, id is -1, lists are empty, and
 * isLocationPermissionGranted starts true.
 */
data class CategoryUiState(
    val id: Long = -1,
    val name: String = "",
    val subCategories: List<UiSubCategory> = emptyList(),
    val products: List<UiNearestProductDetailsItem> = emptyList(),
    val isLoading: Boolean = true,
    val isListLoading: Boolean = false,
    val error: String? = null,
    val toggleFavoriteError: String? = null,
    val isEmpty: Boolean = false,
    val selectedSubCategory: UiSubCategory? = null,
    val navigateToProduct: ProductNavigatorArgs? = null,
    val askForLocationPermission: Boolean = false,
    val isLocationPermissionGranted: Boolean = true,
    val navigateToLocation: Boolean = false,
) {
    /**
     * Pairs a String product id with a Long branch id, the two values that navigateToProduct
     * carries.
     */
    data class ProductNavigatorArgs(
        val productId: String,
        val branchId: Long,
    )
}
