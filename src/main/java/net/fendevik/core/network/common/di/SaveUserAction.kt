/*
 * Stores the JwtTokenData given at construction through UserSource.saveJwtToken when invoked, and
 * returns whatever that call returns.
 */
package net.fendevik.core.network.common.di

import kotlinx.coroutines.CoroutineScope
import net.fendevik.core.cache.data.local.data.JwtTokenData
import net.fendevik.core.cache.data.local.source.user.UserSource

internal class SaveUserAction(
    private val userSource: UserSource,
    private val userEntity: JwtTokenData,
) {
    suspend operator fun invoke(scope: CoroutineScope) = userSource.saveJwtToken(userEntity)
}
