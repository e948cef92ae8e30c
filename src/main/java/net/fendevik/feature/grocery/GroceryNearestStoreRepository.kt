package net.fendevik.feature.grocery

import kotlinx.coroutines.CoroutineDispatcher
import net.fendevik.core.cache.data.local.source.user.UserSource

/**
 * Holds the remote source, the local user source and the IO dispatcher.
 */
class GroceryNearestStoreRepository(
    val remote: GroceryDependencies,
    val local: UserSource,
    val ioDispatcher: CoroutineDispatcher
)
