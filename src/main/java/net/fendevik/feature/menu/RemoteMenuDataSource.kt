/*
 * Bundles a remote menu-item-details source with a coroutine dispatcher, both exposed as public
 * properties.
 */
package net.fendevik.feature.menu

import kotlinx.coroutines.CoroutineDispatcher

internal class RemoteMenuDataSource(
    val remote: MenuItemDetailsRemoteDataSource,
    val ioDispatcher: CoroutineDispatcher
)
