/*
 * One page of nearest-store results with its paging counts; toString labels it DomainNearestStore
 * instead of the class name.
 */
package net.fendevik.feature.grocery

import net.fendevik.core.ui.domain.model.restaurant.Restaurant

data class NearestStoresPage(
    val numberOfPages: Int,
    val page: Int,
    val restaurantResponseList: List<Restaurant>,
    val totalNumberOfRestaurants: Int,
) {
    override fun toString(): String =
        "DomainNearestStore(numberOfPages=" + numberOfPages + ", page=" + page +
            ", restaurantResponseList=" + restaurantResponseList +
            ", totalNumberOfRestaurants=" + totalNumberOfRestaurants + ")"
}
