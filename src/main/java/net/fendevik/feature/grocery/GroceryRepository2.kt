package net.fendevik.feature.grocery

import kotlinx.coroutines.CoroutineDispatcher
import net.fendevik.core.cache.data.local.source.user.UserSource

/**
 * Holds the remote source, the local user source and the IO dispatcher, and declares no members.
 */
class GroceryRepository2(
    private val remote: GroceryDependencies,
    private val local: UserSource,
    private val ioDispatcher: CoroutineDispatcher
)
