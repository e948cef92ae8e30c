/*
 * Gives the search requests one shared holder of their dependencies. Each method builds a request
 * object around this instance and the caller's arguments, invokes it at once and returns its
 * decoded response.
 */
package net.fendevik.feature.search

import io.ktor.client.HttpClient
import kotlinx.coroutines.CoroutineDispatcher
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.network.config.NetworkConfig
import net.fendevik.feature.search.data.remote.dto.SearchMenuItemsV2ResponseDto
import net.fendevik.feature.search.data.remote.dto.SearchRestaurantsResponseDto

/**
 * Search endpoints; the requests themselves are SearchRestaurantsRequest and
 * FetchNearestMenuItemsCoroutine, which read client, networkConfig and localUserSource from here.
 */
class RemoteSearchSource(
    httpClient: HttpClient,
    val dispatcher: CoroutineDispatcher,
    val networkConfig: NetworkConfig,
    userSource: UserSource,
) {
    /**
     * httpClient and userSource are plain constructor parameters, so these two fields are the only
     * way the requests can reach them.
     */
    val client = httpClient
    val localUserSource = userSource

    /**
     * userId may be null here. It is passed after searchText, which differs from this method's
     * parameter order.
     */
    suspend fun searchRestaurants(
        userId: String?,
        searchText: String,
        categoryId: Int,
        page: Int,
        latitude: Double?,
        longitude: Double?,
    ): SearchRestaurantsResponseDto =
        SearchRestaurantsRequest(this, searchText, userId, categoryId, page, latitude, longitude)()

    /**
     * Here userId cannot be null, and both page and pageSize are handed to the request.
     */
    suspend fun searchMenuItems(
        searchText: String,
        userId: String,
        partnerTypeId: Int,
        page: Int,
        pageSize: Int,
        latitude: Double?,
        longitude: Double?,
    ): SearchMenuItemsV2ResponseDto =
        FetchNearestMenuItemsCoroutine(this, searchText, userId, partnerTypeId, page, pageSize, latitude, longitude)()
}
