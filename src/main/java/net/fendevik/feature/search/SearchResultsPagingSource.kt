/*
 * Loads one page of restaurant search results for a fixed user, text, category and optional
 * coordinates. It acts as the page fetcher for SearchPagingSource.
 */
package net.fendevik.feature.search

import net.fendevik.core.ui.domain.model.restaurant.Restaurant

internal class SearchResultsPagingSource(
    private val remoteSearchSource: RemoteSearchSource,
    private val userId: String,
    private val searchText: String,
    private val categoryId: Int,
    private val latitude: Double?,
    private val longitude: Double?,
) : SearchPagingSource() {

    override suspend fun fetchPage(page: Int): List<Restaurant> {
        val response = remoteSearchSource.searchRestaurants(
            userId = userId,
            searchText = searchText,
            categoryId = categoryId,
            page = page,
            latitude = latitude,
            longitude = longitude,
        )
        // A missing list yields an empty page, and null entries are dropped before each DTO is
        // mapped to a Restaurant.
        return response.restaurantResponseDtoList.orEmpty().filterNotNull().map { RestaurantDtoMapLambda()(it) }
    }
}
