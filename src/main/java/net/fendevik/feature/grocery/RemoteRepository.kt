package net.fendevik.feature.grocery

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Pairs the remote source with the dispatcher its calls are meant to run on.
 */
class RemoteRepository(
    val remote: GroceryAction,
    val ioDispatcher: CoroutineDispatcher
)
