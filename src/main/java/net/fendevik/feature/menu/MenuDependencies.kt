package net.fendevik.feature.menu

import io.ktor.client.HttpClient
import kotlinx.coroutines.CoroutineDispatcher
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.network.config.NetworkConfig

/**
 * Groups the four collaborators the menu feature needs; none of them is nullable.
 */
internal class MenuDependencies(
    private val client: HttpClient,
    private val networkConfig: NetworkConfig,
    private val localUserSource: UserSource,
    private val ioDispatcher: CoroutineDispatcher,
)
