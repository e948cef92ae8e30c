/*
 * Turns one remote profile fetch into a one-shot Flow of UserInfo, and writes the same values into
 * the local UserSource cache before emitting them. Missing remote fields are replaced with
 * defaults, so the cached UserLocal and the emitted UserInfo always match. The flow is cold and
 * runs on the injected IO dispatcher, so each collection makes a new request and a new cache
 * write.
 */
package net.fendevik.core.userinfo

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import net.fendevik.core.cache.data.local.data.UserLocal
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.userinfo.domain.model.UserInfo
import net.fendevik.core.userinfo.domain.repository.UserInfoRepository

internal class UserInfoRepositoryImpl(
    private val remote: UserInfoRemoteDataSource,
    private val local: UserSource,
    private val ioDispatcher: CoroutineDispatcher,
) : UserInfoRepository {

    override fun observeUserInfo(): Flow<UserInfo> = flow {
        val user = remote.getUser()
        // A missing userId becomes Long.MIN_VALUE; for example, a response with a null userId is
        // cached and emitted with id -9223372036854775808.
        val id = user.userId ?: Long.MIN_VALUE
        val mobileNumber = user.mobile.orEmpty()
        val name = user.name.orEmpty()
        // A null prime flag is treated as not prime.
        val isPrime = user.prime ?: false
        // Saved before emitting, so collectors see the cache already updated. The language field
        // prime expiry date is stored as null.
        local.saveProfile(
            UserLocal(
                name = name,
                userId = id,
                mobile = mobileNumber,
                isPrime = isPrime,
                primeExpiryDate = null,
            )
        )

        emit(
            UserInfo(
                name = name,
                userId = id,
                mobile = mobileNumber,
                prime = isPrime,
            )
        )
    }.flowOn(ioDispatcher)

    /**
     * Clears only the local cache; no remote call is made.
     */
    override suspend fun clearUserInfo() {
        local.clearUser()
    }

}
