/*
 * Bundles the HTTP client, configuration, dispatcher and local user source that the
 * nearest-restaurant request reads. searchRestaurants builds a NearestRestaurantsSearchLambda
 * around this instance and invokes it immediately.
 */
package net.fendevik.feature.home

import io.ktor.client.HttpClient
import kotlinx.coroutines.CoroutineDispatcher
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.network.config.NetworkConfig

class RestaurantsRemoteDataSource(
    val client: HttpClient,
    val networkConfig: HomeEmptyMarker,
    val ioDispatcher: CoroutineDispatcher,
    val networkConfiguration: NetworkConfig,
    val localUserSource: UserSource,
) {
    suspend fun searchRestaurants(attributeGroupId: Int, page: Int, latitude: Double, longitude: Double) =
        NearestRestaurantsSearchLambda(this, attributeGroupId, page, latitude, longitude)()
}
