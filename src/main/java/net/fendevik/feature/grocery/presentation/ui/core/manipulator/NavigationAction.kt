/*
 * Closed set of navigation requests that screens hand to a `(NavigationAction) -> Unit` callback,
 * so a `when` over it can be exhaustive, and each data class compares by its fields.
 */
package net.fendevik.feature.grocery.presentation.ui.core.manipulator

import net.fendevik.core.ui.presentation.data.UIGroceryCategory
import net.fendevik.core.ui.presentation.data.UiRestaurant

sealed class NavigationAction {
    data class NavigateToGroceryItemsScreen(
        val store: UiRestaurant,
        val selectedCategory: UIGroceryCategory,
        val mainCategoryList: List<UIGroceryCategory>
    ) :
        NavigationAction()

    data class NavigateToCartScreen(val restaurant: UiRestaurant) : NavigationAction()
    data object NavigateBack: NavigationAction()
    data class NavigateToBitesScreen(val storeId: String, val branchId: String) : NavigationAction()
}
