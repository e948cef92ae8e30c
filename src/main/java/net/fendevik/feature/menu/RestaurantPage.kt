/*
 * One page of restaurant results, with its page number, the page count and the total number of
 * restaurants.
 */
package net.fendevik.feature.menu

import net.fendevik.core.ui.domain.model.restaurant.Restaurant

data class RestaurantPage(
    val numberOfPages: Int,
    val page: Int,
    val restaurantResponseList: List<Restaurant>,
    val totalNumberOfRestaurants: Int
) {
    /**
     * The text form labels this class DomainNearestStore.
     */
    override fun toString(): String =
        "DomainNearestStore(numberOfPages=$numberOfPages, page=$page, restaurantResponseList=$restaurantResponseList" +
            ", totalNumberOfRestaurants=$totalNumberOfRestaurants)"
}
