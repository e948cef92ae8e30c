/*
 * Serves banner restaurants as a paging source. Each fetchPage call runs BannerRestaurantsSearch
 * on the IO dispatcher with the banner type and coordinates.
 */
package net.fendevik.feature.home

import kotlinx.coroutines.withContext
import net.fendevik.feature.home.data.remote.dto.getRestaurantsList.RestaurantResponseDto

internal class RemoteBannersRequest(
    private val remoteBannersSource: HomeApiDependencies,
    private val page: Int,
    private val bannerType: String,
    private val latitude: Double?,
    private val longitude: Double?
) : RemotePagingSource<RestaurantResponseDto>() {

    override suspend fun fetchPage(page: Int): List<RestaurantResponseDto> {
        val response = withContext(remoteBannersSource.ioDispatcher) {
            BannerRestaurantsSearch(
                remoteBannersSource,
                this@RemoteBannersRequest.page,
                bannerType,
                page,
                latitude,
                longitude
            ).execute()
        }
        // A missing list becomes empty and null entries are dropped, so the result is never null
        // and holds no nulls.
        return (response.restaurantResponseDtoList ?: emptyList()).filterNotNull()
    }
}
