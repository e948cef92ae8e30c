/*
 * Turns the remote wallet stream into NetworkResult values. Each response from WalletRemoteImpl is
 * converted by WalletMapper and emitted as a success. An upstream exception becomes a single error
 * result through ErrorMapper. Both collaborators are created lazily on first use.
 */
package com.zenrara.wallet.data.repository

import com.zenrara.core.utilities.network.ErrorMapper
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.wallet.data.remote.source.WalletRemoteImpl
import com.zenrara.wallet.domain.mapper.WalletMapper
import com.zenrara.wallet.domain.model.Wallet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class WalletRepositoryImpl {
    private val remote by lazy { WalletRemoteImpl(); }
    private val mapper by lazy { WalletMapper(); }

    suspend fun getUserWallet(): Flow<NetworkResult<Wallet>> =
        flow {
            remote
                .getUserWallet()
                .catch {
                    // Errors are emitted into the outer flow, not the caught one
                    this@flow.emit(NetworkResult.error(ErrorMapper.map(it)))
                }
                .collect { response ->
                    val wallet = mapper.toWallet(response)
                    // One success is emitted per upstream response. An exception thrown by the
                    // mapper here is downstream of catch, so it is not turned into an error
                    // result.
                    emit(NetworkResult.success(wallet))
                }
        }
}
