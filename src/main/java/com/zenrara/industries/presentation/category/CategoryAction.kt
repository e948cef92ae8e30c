/*
 * Declares a closed set of actions: some carry a product, subcategory, or category id and name,
 * and the rest carry no data. Because the interface is sealed, a `when` over it can cover every
 * case without an else branch.
 */
package com.zenrara.industries.presentation.category

import com.zenrara.industries.presentation.data.UiNearestProductDetailsItem

sealed interface CategoryAction {

    /**
     * Carries both the numeric id and the display name, not the id alone.
     */
    data class SetCategory(
        val categoryId: Long,
        val categoryName: String,
    ) : CategoryAction

    data object Retry : CategoryAction

    data class OnProductClick(
        val product: UiNearestProductDetailsItem,
    ) : CategoryAction

    /**
     * This and ToggleFavoriteErrorShown and OnSetLocationHandled are payload-free data objects,
     * each named after an earlier action.
     */
    data object OnProductClickHandled : CategoryAction

    data class OnSubCategorySelected(
        val subCategory: UiSubCategory,
    ) : CategoryAction

    data class OnToggleFavorite(
        val product: UiNearestProductDetailsItem,
    ) : CategoryAction

    data object ToggleFavoriteErrorShown : CategoryAction

    data object OnLocationPermissionDenied : CategoryAction
    data object OnLocationPermissionGranted : CategoryAction
    data object OnAskForLocationPermission : CategoryAction
    data object OnSetLocation : CategoryAction
    data object OnSetLocationHandled : CategoryAction
}
