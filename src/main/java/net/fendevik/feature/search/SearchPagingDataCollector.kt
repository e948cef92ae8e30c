/*
 * Wraps a downstream collector and rewrites each PagingData before passing it on. Every restaurant
 * gets its zero-based position in the stream, plus a click handler that reports analytics first
 * and then calls the restaurant's own handler. A separator pass reports the finished search when
 * the end of the list is reached.
 */
package net.fendevik.feature.search

import androidx.paging.PagingData
import androidx.paging.insertSeparators
import androidx.paging.map
import kotlinx.coroutines.flow.FlowCollector

internal class SearchPagingDataCollector(
    private val downstream: FlowCollector<PagingData<SearchRestaurant>>,
    private val analytics: SearchViewModel,
    private val searchText: String
) : FlowCollector<PagingData<SearchRestaurant>> {

    override suspend fun emit(value: PagingData<SearchRestaurant>) {
        // The counter is local to one emitted PagingData, so positions restart at 0 for each new
        // one. The first restaurant takes the count to 1 and position 0.
        var restaurantCount = 0

        val modifiedValue = value.map { restaurant ->
            restaurantCount += 1
            val originalPosition = restaurantCount - 1
            restaurant.copy(
                originalPosition = originalPosition,
                onRestaurantClick = {
                    analytics.trackRestaurantClick(restaurant, originalPosition)
                    restaurant.onRestaurantClick?.invoke()
                }
            )
        }.insertSeparators<SearchRestaurant, SearchRestaurant> { _, after ->
            if (after == null) {
                analytics.trackSearchPerformed(
                    searchText = searchText,
                    isRestaurantsComplete = true,
                    searchResultCount = restaurantCount
                )
            }
            // Null inserts no separator. The lambda only watches for the list end, where after is
            // null, and restaurantCount then holds every restaurant mapped.
            null
        }
        downstream.emit(modifiedValue)
    }
}
