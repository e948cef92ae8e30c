/*
 * Returns the first value emitted by UserSource.observeUser, suspending until the flow emits once.
 */
package net.fendevik.core.network.common.di

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import net.fendevik.core.cache.data.local.source.user.UserSource

internal class UserFlowAction(private val userSource: UserSource) {

    suspend operator fun invoke(scope: CoroutineScope) = userSource.observeUser().first()
}
