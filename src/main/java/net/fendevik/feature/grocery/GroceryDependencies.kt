/*
 * Groups the HTTP client, network configuration, local user source and coroutine dispatcher into
 * one holder passed as a single value.
 */
package net.fendevik.feature.grocery

import io.ktor.client.HttpClient
import kotlinx.coroutines.CoroutineDispatcher
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.network.config.NetworkConfig

class GroceryDependencies(
    val client: HttpClient,
    val networkConfig: NetworkConfig,
    val localUserSource: UserSource,
    val ioDispatcher: CoroutineDispatcher
) {
}
