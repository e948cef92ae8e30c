/*
 * Bundles the HTTP client, coroutine dispatcher, network configuration and local user source
 * shared by home network requests into one constructor argument.
 */
package net.fendevik.feature.home

import io.ktor.client.HttpClient
import kotlinx.coroutines.CoroutineDispatcher
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.network.config.NetworkConfig

class HomeNetworkDependencies(
    val client: HttpClient,
    val networkConfig: HomeEmptyMarker,
    val ioDispatcher: CoroutineDispatcher,
    val networkConfiguration: NetworkConfig,
    val localUserSource: UserSource
)
