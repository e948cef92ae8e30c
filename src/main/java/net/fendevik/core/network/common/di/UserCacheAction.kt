/*
 * Clears the cached user through UserSource when invoked, and returns the result of clearUser.
 */
package net.fendevik.core.network.common.di

import kotlinx.coroutines.CoroutineScope
import net.fendevik.core.cache.data.local.source.user.UserSource

internal class UserCacheAction(private val userSource: UserSource) {

    suspend operator fun invoke(scope: CoroutineScope) = userSource.clearUser()
}
