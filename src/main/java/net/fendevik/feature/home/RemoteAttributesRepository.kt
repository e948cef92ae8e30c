/*
 * Holds the attribute-groups source, the IO dispatcher HomeDataCollector runs it on, and the local
 * user source.
 */
package net.fendevik.feature.home

import kotlinx.coroutines.CoroutineDispatcher
import net.fendevik.core.cache.data.local.source.user.UserSource

class RemoteAttributesRepository(
    val remoteAttributesGroupsByTypeSource: HomeDependencies,
    val ioDispatcher: CoroutineDispatcher,
    val localUserSource: UserSource,
)
