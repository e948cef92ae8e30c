package net.fendevik.feature.home

import io.ktor.client.HttpClient
import kotlinx.coroutines.CoroutineDispatcher
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.network.config.NetworkConfig

/**
 * Groups the HTTP client, IO dispatcher, both network configs and the user source. 
 */
class HomeApiDependencies(
    val client: HttpClient,
    val networkConfig: HomeEmptyMarker,
    val ioDispatcher: CoroutineDispatcher,
    val networkConfiguration: NetworkConfig,
    val localUserSource: UserSource,
)
