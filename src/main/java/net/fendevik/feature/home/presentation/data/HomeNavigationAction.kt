/*
 * A closed set of navigation requests raised from the home screen: each subclass is either a
 * stateless data object or a data class holding the arguments its destination needs, so an
 * exhaustive when over HomeNavigationAction covers every destination.
 */
package net.fendevik.feature.home.presentation.data

import net.fendevik.core.ui.presentation.data.UIGroceryCategory
import net.fendevik.core.ui.presentation.data.UiRestaurant
import net.fendevik.feature.home.presentation.data.attributesGroupsByType.CategoryNavigationType
import net.fendevik.feature.home.presentation.data.attributesGroupsByType.UiCategory

sealed class HomeNavigationAction {

    data class NavigateToBannerRestaurantsList(
        val bannerId: Int,
        val bannerType: String
    ) : HomeNavigationAction()

    /**
     * Holds the chosen navigation type together with the full category list, not just a single
     * category.
     */
    data class NavigateToCategoryRestaurantsList(
        val categoryNavigationType: CategoryNavigationType,
        val categoriesList: List<UiCategory>
        ) : HomeNavigationAction()

    data object NavigateBackAction : HomeNavigationAction() {
        /**
         * Replaces the data-object default, which would print NavigateBackAction, so it prints the
         * same NavigateBack text as RestaurantNavigation.NavigateBackEvent.
         */
        override fun toString(): String = "NavigateBack"
    }

    data class NavigateToSearch(
        val verticalTabId: Int,
        val isGroceriesAvailable: Boolean
    ) : HomeNavigationAction()

    data object NavigateToLocationSettings : HomeNavigationAction() {
        override fun toString(): String = "NavigateToLocationSettings"
    }

    data object NavigateToUserLocations : HomeNavigationAction() {
        override fun toString(): String = "NavigateToUserLocations"
    }

    data object NavigateToShops : HomeNavigationAction() {
        override fun toString(): String = "NavigateToShops"
    }

    data object NavigateToPrime : HomeNavigationAction() {
        override fun toString(): String = "NavigateToPrime"
    }


    /**
     * Holds only a URL, like HandleGeneralBannerNavigation. The two differ only by type, and that
     * type is what lets a when branch tell them apart.
     */
    data class NavigateToBannerWebPage(
        val url: String
    ) : HomeNavigationAction()

    data class HandleGeneralBannerNavigation(
        val url: String
    ) : HomeNavigationAction()

    /**
     * The restaurant is nullable, so the handler of this action must cope with a missing
     * restaurant.
     */
    data class NavigateToRestaurantDetails(
        val restaurant: UiRestaurant?
    ) : HomeNavigationAction()

    data class NavigateToPartnerCategory(
        val restaurantId: Int,
        val category: UIGroceryCategory
    ) : HomeNavigationAction()

}
