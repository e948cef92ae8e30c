package net.fendevik.feature.home

import kotlinx.coroutines.withContext
import net.fendevik.feature.home.data.remote.dto.getRestaurantsList.SearchRestaurantsResponseDto
import net.fendevik.feature.home.data.remote.dto.getRestaurantsList.RestaurantResponseDto

/**
 * Fetches a single page of restaurants from [remoteCategoriesSource] for [filterType] at
 * [latitude] and [longitude]. A missing list is treated as empty.
 */
@Suppress("KDocMissingDocumentation")
class RestaurantsPagingSource(
    private val remoteCategoriesSource: RestaurantsRemoteDataSource,
    private val filterType: Int,
    private val latitude: Double,
    private val longitude: Double,
) : RemotePagingSource<RestaurantResponseDto>() {
    override suspend fun fetchPage(page: Int): List<RestaurantResponseDto> {
        // The network call runs on the data source's ioDispatcher, whatever dispatcher the caller
        // uses.
        val response: SearchRestaurantsResponseDto = withContext(remoteCategoriesSource.ioDispatcher) {
            remoteCategoriesSource.searchRestaurants(filterType, page, latitude, longitude)
        }
        // A null list becomes empty and null entries are dropped, so a page never contains null.
        return (response.restaurantResponseDtoList ?: emptyList()).filterNotNull()
    }
}
