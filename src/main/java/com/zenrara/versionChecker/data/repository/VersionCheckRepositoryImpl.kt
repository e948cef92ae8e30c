/*
 * Wraps the remote version check in a flow that emits a success result holding the mapped domain
 * response for each remote response. If the remote flow fails, it emits an error result built by
 * ErrorMapper instead. The remote source and mapper are created lazily on first use.
 */
package com.zenrara.versionChecker.data.repository

import com.zenrara.core.utilities.network.ErrorMapper
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.versionChecker.data.remote.source.VersionCheckerRemoteImpl
import com.zenrara.versionChecker.domain.mapper.VersionCheckResponseMapper
import com.zenrara.versionChecker.domain.model.VersionCheckRequest
import com.zenrara.versionChecker.domain.model.VersionCheckResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class VersionCheckRepositoryImpl {

    private val remoteSource: VersionCheckerRemoteImpl by lazy { VersionCheckerRemoteImpl() }
    private val mapper: VersionCheckResponseMapper by lazy { VersionCheckResponseMapper() }


    suspend fun checkVersion(request: VersionCheckRequest): Flow<NetworkResult<VersionCheckResponse>> {

        return flow {

            // This call sits inside the flow builder, so it runs only when the returned flow is
            // collected. Because catch comes before collect, it handles upstream failures only,
            // not exceptions raised by the emits below.
            remoteSource.checkVersion(request)
                .catch {
                    // Failures of the remote call reach the outer collector as an error result
                    emit(NetworkResult.error(ErrorMapper.map(it)))
                }
                .collect { response -> emit(NetworkResult.success(mapper.map(response))) }

        }

    }
}
