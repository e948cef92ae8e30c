/*
 * Holds the HTTP client, IO dispatcher, network settings and local user source as read-only
 * properties, so they are passed as one object.
 */
package net.fendevik.feature.home

import io.ktor.client.HttpClient
import kotlinx.coroutines.CoroutineDispatcher
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.network.config.NetworkConfig

class HomeDependencies(
    val client: HttpClient,
    val networkConfig: HomeEmptyMarker,
    val ioDispatcher: CoroutineDispatcher,
    val networkConfiguration: NetworkConfig,
    val localUserSource: UserSource,
)
