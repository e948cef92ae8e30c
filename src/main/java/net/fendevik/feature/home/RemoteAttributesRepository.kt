package net.fendevik.feature.home

import kotlinx.coroutines.CoroutineDispatcher
import net.fendevik.core.cache.data.local.source.user.UserSource

/**
 * Pairs the attributes source with the dispatcher the fetch runs on.
 */
internal class RemoteAttributesRepository(
    val remoteAttributesGroupsByTypeSource: RemoteAttributesGroupsByTypeSource,
    val ioDispatcher: CoroutineDispatcher,
    val localUserSource: UserSource,
)
