package net.fendevik.searchresults.presentation.keywordsearch

import net.fendevik.restaurants.domain.model.HomeRestaurant

/**
 * Returns null for every index, so all items share one content type.
 */
class RestaurantItemContentTypeLambda(
    private val items: List<HomeRestaurant>
) : Function1<Int, Any?> {
    // No content type; the lookup still checks the index.
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
