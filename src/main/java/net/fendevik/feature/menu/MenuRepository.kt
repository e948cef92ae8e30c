/*
 * Holds a store menu data source and the dispatcher for IO work.
 */
package net.fendevik.feature.menu

import kotlinx.coroutines.CoroutineDispatcher

class MenuRepository(
    val remote: StoreMenuDataSource,
    val ioDispatcher: CoroutineDispatcher,
)
