/*
 * Defines the navigation events the search screen sends out: going back, opening a restaurant's
 * details, or opening one menu item together with its partner type.
 */
package net.fendevik.feature.search.presentation.data

import net.fendevik.core.ui.presentation.data.PartnerType
import net.fendevik.core.ui.presentation.data.UiRestaurant

sealed class SearchEvent {
    /**
     * The restaurant is nullable here, unlike in NavigateToMenuItem, so handlers must cope with a
     * missing restaurant.
     */
    data class NavigateToRestaurantDetails(val restaurant: UiRestaurant?) : SearchEvent()
    data object NavigateBack : SearchEvent()
    data class NavigateToMenuItem(
        val restaurant: UiRestaurant,
        val menuItemId: String,
        val partnerType: PartnerType
    ) : SearchEvent()
}
