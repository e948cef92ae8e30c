package net.fendevik.feature.home

import kotlinx.coroutines.withContext

internal class RemoteBannersRequest(
    private val remoteBannersSource: RemoteBannersSource,
    private val page: Int,
    private val bannerType: String,
    private val latitude: Double?,
    private val longitude: Double?
) : RemotePagingSource() {

    override suspend fun fetchPage(page: Int): List<RestaurantDto> {
        val response = withContext(remoteBannersSource.ioDispatcher) {
            BannerRestaurantsSearch(
                remoteBannersSource,
                this@RemoteBannersRequest.page,
                bannerType,
                page,
                latitude,
                longitude
            )()
        }
        // A null restaurant list becomes an empty page rather than an error.
        return (response.restaurantResponseDtoList ?: emptyList()).toList()
    }
}
