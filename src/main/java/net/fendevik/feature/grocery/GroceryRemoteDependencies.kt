/*
 * Holds the remote grocery details source and the IO dispatcher together.
 */
package net.fendevik.feature.grocery

import kotlinx.coroutines.CoroutineDispatcher

class GroceryRemoteDependencies(
    val remote: GroceryDetailsContract,
    val ioDispatcher: CoroutineDispatcher,
)
