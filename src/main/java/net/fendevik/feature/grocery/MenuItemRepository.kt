/*
 * Holds a GroceryDataSource and a CoroutineDispatcher together; it declares no methods.
 */
package net.fendevik.feature.grocery

import kotlinx.coroutines.CoroutineDispatcher

class MenuItemRepository(
    val remote: GroceryDataSource,
    val ioDispatcher: CoroutineDispatcher,
)
