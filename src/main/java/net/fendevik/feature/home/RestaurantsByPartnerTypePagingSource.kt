package net.fendevik.feature.home

import kotlinx.coroutines.withContext

class RestaurantsByPartnerTypePagingSource(
    private val remoteListByPartnerTypeSource: RemoteListByPartnerTypeSource,
    private val pageSize: Int,
    private val latitude: Double?,
    private val longitude: Double?,
    private val filterTags: List<FilterTag>
) : RemotePagingSource<Restaurant>() {
    override suspend fun fetchPage(currentPage: Int): List<Restaurant> {
        // The network fetch runs on the source's ioDispatcher, not the caller's context.
        val restaurantDto = withContext(remoteListByPartnerTypeSource.ioDispatcher) {
            // Only currentPage changes between calls; page size, position and tags stay the same
            // for every page.
            RestaurantsListFetcher(
                remoteSource = remoteListByPartnerTypeSource,
                filterTags = filterTags,
                pageSize = pageSize,
                currentPage = currentPage,
                currentLatitude = latitude,
                currentLongitude = longitude
            ).invoke()
        }
        // A null list in the response becomes an empty page rather than an error.
        return restaurantDto.restaurantResponseDtoList.orEmpty().toList()
    }
}
