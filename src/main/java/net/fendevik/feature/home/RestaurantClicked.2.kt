package net.fendevik.feature.home

import net.fendevik.core.ui.presentation.data.UiRestaurant

/**
 * Carries the clicked restaurant together with its row number and the restaurant count.
 */
data class RestaurantClicked(
    val restaurant: UiRestaurant,
    val rowNumber: Int,
    val numOfRestaurants: Int,
) : HomeEvent
