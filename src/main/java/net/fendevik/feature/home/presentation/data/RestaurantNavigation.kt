/*
 * Navigation events for the restaurant flow: going back, or opening a restaurant's details with a
 * back flag that is false unless set.
 */
package net.fendevik.feature.home.presentation.data

import net.fendevik.core.ui.presentation.data.UiRestaurant

sealed class RestaurantNavigation {
    data object NavigateBackEvent : RestaurantNavigation() {
        override fun toString(): String = "NavigateBack"
    }

    data class NavigateToRestaurantDetailsWithBackFlag(
        val restaurant: UiRestaurant?,
        val shouldNavigateBackToHome: Boolean = false
    ) : RestaurantNavigation() {
        /**
         * Prints the name NavigateToRestaurantDetails without the WithBackFlag suffix that the
         * generated toString would show.
         */
        override fun toString(): String =
            "NavigateToRestaurantDetails(restaurant=$restaurant, shouldNavigateBackToHome=$shouldNavigateBackToHome)"
    }

}
