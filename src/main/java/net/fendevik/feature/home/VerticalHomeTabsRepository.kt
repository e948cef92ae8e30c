/*
 * Bundles a network source, a coroutine dispatcher and the local user source as public properties,
 * with no behavior of its own.
 */
package net.fendevik.feature.home

import kotlinx.coroutines.CoroutineDispatcher
import net.fendevik.core.cache.data.local.source.user.UserSource

class VerticalHomeTabsRepository(
    val remoteVerticalTabsSource: HomeNetworkDependencies,
    val ioDispatcher: CoroutineDispatcher,
    val localUserSource: UserSource
)
