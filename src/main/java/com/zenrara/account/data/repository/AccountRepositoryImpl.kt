/*
 * Reports whether the user is logged in, as a one-shot flow read from the local session store.
 */
package com.zenrara.account.data.repository

import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.profile.data.repository.ProfileRepositoryImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AccountRepositoryImpl {
    /**
     * Lazy, so the store is first built when a getUserState flow is collected.
     */
    private val sessionSource: SessionLocalStoreImpl by lazy { SessionLocalStoreImpl() }
    private val profileRepository: ProfileRepositoryImpl by lazy { ProfileRepositoryImpl() }

    init {
        // Builds a cold flow that drains the profile flow; the result is not collected here.
        flow<Unit> {
            profileRepository.getUserProfile(false).collect { }
        }
    }

    suspend fun getUserState(): Flow<NetworkResult<Boolean>> = flow {
        // isLoggedIn is read when the flow is collected, not when getUserState is called, and is
        // always emitted as a success.
        emit(NetworkResult.success(sessionSource.isLoggedIn))
    }
}
