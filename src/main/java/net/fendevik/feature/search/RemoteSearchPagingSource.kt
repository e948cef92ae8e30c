/*
 * Turns one remote menu-item search into a page of restaurants. The query, user, partner type and
 * optional location are fixed when the source is built, and only the start index changes from page
 * to page.
 */
package net.fendevik.feature.search

import net.fendevik.core.ui.domain.model.restaurant.Restaurant

internal class RemoteSearchPagingSource(
    private val remoteSearchSource: RemoteSearchSource,
    private val userId: String,
    private val searchText: String,
    private val partnerTypeId: Int,
    private val userLatitude: Double?,
    private val userLongitude: Double?
) : SearchPagingSource() {

    override suspend fun fetchPage(
        startIndex: Int,
    ): List<Restaurant> {
        // Menu items come back grouped under the restaurants that sell them.
        val response = remoteSearchSource.searchMenuItems(
            searchText,
            userId,
            partnerTypeId,
            startIndex,
            50,
            userLatitude,
            userLongitude
        )

        // A missing content block or list gives an empty page, and null entries are dropped before
        // each restaurant DTO is mapped.
        return response.content?.restaurantResponseDtoList.orEmpty().filterNotNull().map { RestaurantDtoMapLambda()(it) }
    }
}
