/*
 * Turns the remote static-content and VAT-certificate flows into NetworkResult flows: each remote
 * value is emitted as success, and an upstream exception is mapped by ErrorMapper and emitted as
 * an error instead of being thrown.
 */
package com.zenrara.staticcontent.data.repository

import com.zenrara.core.utilities.network.ErrorMapper
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.staticcontent.data.remote.source.StaticContentRemoteImpl
import com.zenrara.staticcontent.domain.mapper.StaticContentMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class StaticContentRepositoryImpl {

    /**
     * Both collaborators are built lazily, on first use.
     */
    private val remote by lazy { StaticContentRemoteImpl() }
    private val mapper by lazy { StaticContentMapper() }

    suspend fun getStaticContent(
        type: Int,
    ) = flow {
        remote.getAboutUsAndPrivacy(type)
            .catch { error ->
                // Failures are emitted to the outer flow as error results
                this@flow.emit(NetworkResult.error(ErrorMapper.map(error)))
            }
            .collect {
                // An exception from mapper.map occurs after catch, so it propagates instead of
                // becoming an error result.
                emit(NetworkResult.success(mapper.map(it)))
            }
    }

    suspend fun getVatCertificate(): Flow<NetworkResult<String>> = flow {
        remote.getVatCertificate()
            .catch { error ->
                // Failures are emitted to the outer flow as error results
                this@flow.emit(NetworkResult.error(ErrorMapper.map(error)))
            }
            .collect {
                // The certificate string is wrapped unchanged, with no mapper step.
                emit(NetworkResult.success(it))
            }
    }
}
