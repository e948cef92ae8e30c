/*
 * Groups a network dependency, an IO dispatcher and the local user source, and declares no
 * behavior of its own.
 */
package net.fendevik.feature.home

import kotlinx.coroutines.CoroutineDispatcher
import net.fendevik.core.cache.data.local.source.user.UserSource

class MenuCategoriesRepository(
    val remotePartnerWithMenuCategoriesSource: NetworkDependencies,
    val ioDispatcher: CoroutineDispatcher,
    val localUserSource: UserSource,
)
