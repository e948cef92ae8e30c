/*
 * Turns the remote token login into a flow of network results, mapping each response into the
 * domain model. The remote source and mapper are built lazily on first use and then reused by
 * every later login call.
 */
package com.zenrara.auth.data.repository

import com.zenrara.auth.data.remote.source.AuthenticationRemoteImpl
import com.zenrara.auth.domain.mapper.AuthenticationMapper
import com.zenrara.core.utilities.network.ErrorMapper
import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

internal class AuthenticationRepositoryImpl {
    /**
     * Both lazy properties use the default synchronized lazy mode, so concurrent first calls still
     * create a single instance.
     */
    private val remoteSource: AuthenticationRemoteImpl by lazy {
        createRemoteSource()
    }

    private val mapper: AuthenticationMapper by lazy {
        createMapper()
    }

    private fun createMapper(): AuthenticationMapper {
        return AuthenticationMapper()
    }

    private fun createRemoteSource(): AuthenticationRemoteImpl {
        return AuthenticationRemoteImpl()
    }

    /**
     * The flow is cold: no remote call happens until it is collected, and each new collection
     * starts the login again.
     */
    suspend fun loginWithFendevikToken(token: String) = flow {
        remoteSource.loginWithFendevikToken(token).catch {
            // Errors are emitted to the outer flow as a failed result
            emit(NetworkResult.error(ErrorMapper.map(it)))
        }.collect {
            emit(NetworkResult.success(mapper.map(it)))
        }

    }
}
