/*
 * Groups the HTTP client, network config, local user source and IO dispatcher into one object that
 * is passed as a unit.
 */
package net.fendevik.feature.menu

import io.ktor.client.HttpClient
import kotlinx.coroutines.CoroutineDispatcher
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.network.config.NetworkConfig

class MenuDependencies(
    val client: HttpClient,
    val networkConfig: NetworkConfig,
    val localUserSource: UserSource,
    val ioDispatcher: CoroutineDispatcher,
)
