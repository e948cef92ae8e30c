/*
 * Closed set of navigation requests from the store menu, so a `when` over them can be exhaustive.
 */
package net.fendevik.feature.menu.presentation.data

import net.fendevik.core.ui.presentation.data.UiRestaurant

sealed class StoreMenuNavigationAction {
    /**
     * Carries both store and branch ids, as strings.
     */
    data class NavigateToBitesScreen(val storeId: String, val branchId: String) :
        StoreMenuNavigationAction()

    data object NavigateBack : StoreMenuNavigationAction()
    /**
     * Passes the whole restaurant model rather than only its id.
     */
    data class NavigateToCartScreen(val restaurant: UiRestaurant) : StoreMenuNavigationAction()
}
