/*
 * Pairs a GroceryContract remote with a CoroutineDispatcher and defines no behavior itself.
 */
package net.fendevik.feature.grocery

import kotlinx.coroutines.CoroutineDispatcher

class GroceryRepository(
    val remote: GroceryContract,
    val ioDispatcher: CoroutineDispatcher,
)
