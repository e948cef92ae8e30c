/*
 * Turns a renderer that takes an index and an item into a function of the index alone, reading the
 * item from the list.
 */
package net.fendevik.searchresults.presentation.keywordsearch

import net.fendevik.restaurants.domain.model.HomeRestaurant

class RestaurantItemAtLambdaAlt(
    private val itemContent: (Int, HomeRestaurant) -> Any,
    private val items: List<HomeRestaurant>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = itemContent(index, items[index])
}
