/*
 * Loads pages of restaurants filtered by partner type, location and filter tags for a
 * RemotePagingSource, with one fetcher call per requested page.
 */
package net.fendevik.feature.home

import kotlinx.coroutines.withContext
import net.fendevik.feature.home.data.remote.dto.getRestaurantsList.RestaurantResponseDto

class RestaurantsByPartnerTypePagingSource(
    private val remoteListByPartnerTypeSource: RemoteListByPartnerTypeSource,
    private val partnerTypeId: Int,
    private val latitude: Double?,
    private val longitude: Double?,
    private val filterTags: List<FilterTag>
) : RemotePagingSource<RestaurantResponseDto>() {
    override suspend fun fetchPage(currentPage: Int): List<RestaurantResponseDto> {
        // The request runs on the source's IO dispatcher, so paging callers need not switch
        // threads themselves.
        val restaurantDto = withContext(remoteListByPartnerTypeSource.ioDispatcher) {
            RestaurantsListFetcher(
                repository = remoteListByPartnerTypeSource,
                filters = filterTags,
                partnerTypeId = partnerTypeId,
                page = currentPage,
                latitude = latitude,
                longitude = longitude
            ).fetch()
        }
        // A null list becomes an empty page and null entries are dropped, so [a, null, b] yields
        // [a, b].
        return restaurantDto.restaurantResponseDtoList.orEmpty().filterNotNull()
    }
}
