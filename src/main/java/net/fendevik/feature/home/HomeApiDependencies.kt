package net.fendevik.feature.home

import io.ktor.client.HttpClient
import kotlinx.coroutines.CoroutineDispatcher
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.network.config.NetworkConfig

/**
 * Groups the HTTP client, IO dispatcher, both network configs and the user source. All of them are
 * private to this class.
 */
class HomeApiDependencies(
    private val client: HttpClient,
    private val networkConfig: HomeNetworkConfig,
    private val ioDispatcher: CoroutineDispatcher,
    private val networkConfiguration: NetworkConfig,
    private val localUserSource: UserSource,
)
