package net.fendevik.feature.home

import io.ktor.client.HttpClient
import kotlinx.coroutines.CoroutineDispatcher
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.network.config.NetworkConfiguration

/**
 * Holds what the network calls need, stored as passed with no checks; networkConfig and
 * networkConfiguration are separate types.
 */
class HomeNetworkDependencies(
    val client: HttpClient,
    val networkConfig: NetworkConfig,
    val ioDispatcher: CoroutineDispatcher,
    val networkConfiguration: NetworkConfiguration,
    val localUserSource: UserSource
)
