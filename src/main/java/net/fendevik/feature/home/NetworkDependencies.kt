/*
 * Groups an HTTP client, an IO dispatcher, the local user source and two configuration values into
 * one holder. The networkConfig field holds a HomeEmptyMarker, and networkConfiguration holds the
 * NetworkConfig.
 */
package net.fendevik.feature.home

import io.ktor.client.HttpClient
import kotlinx.coroutines.CoroutineDispatcher
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.network.config.NetworkConfig

class NetworkDependencies(
    val client: HttpClient,
    val networkConfig: HomeEmptyMarker,
    val ioDispatcher: CoroutineDispatcher,
    val networkConfiguration: NetworkConfig,
    val localUserSource: UserSource
)
