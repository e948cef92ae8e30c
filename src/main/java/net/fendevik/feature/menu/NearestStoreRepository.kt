/*
 * Bundles the remote menu dependencies, the user source that supplies the stored location, and a
 * coroutine dispatcher.
 */
package net.fendevik.feature.menu

import kotlinx.coroutines.CoroutineDispatcher
import net.fendevik.core.cache.data.local.source.user.UserSource

class NearestStoreRepository(
    val remote: MenuDependencies,
    val local: UserSource,
    val ioDispatcher: CoroutineDispatcher
)
