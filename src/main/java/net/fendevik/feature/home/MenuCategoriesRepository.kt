package net.fendevik.feature.home

import kotlinx.coroutines.CoroutineDispatcher
import net.fendevik.core.cache.data.local.source.user.UserSource

/**
 * Only stores its dependencies and declares no members of its own.
 */
class MenuCategoriesRepository(
    private val remotePartnerWithMenuCategoriesSource: NetworkDependencies,
    private val ioDispatcher: CoroutineDispatcher,
    private val localUserSource: UserSource,
)
