/*
 * Exposes the remote contact-us lookup as a flow of results. Each DTO the remote flow emits is
 * mapped to display details and emitted as a success, and an exception from the remote flow
 * becomes one error result.
 */
package com.zenrara.contactUs.data.repository

import com.zenrara.contactUs.data.remote.source.ContactUsRemoteImpl
import com.zenrara.contactUs.domain.mapper.ContactUsMapper
import com.zenrara.contactUs.domain.model.ContactUsDetails
import com.zenrara.core.utilities.network.ErrorMapper
import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class ContactUsRepositoryImpl {

    private val remoteSource by lazy { ContactUsRemoteImpl() }
    private val mapper by lazy { ContactUsMapper() }

    // === Get Contact Us ===
    suspend fun getContactUs(id: Int): Flow<NetworkResult<ContactUsDetails>> = flow {
        // catch guards only the remote flow, so an exception the mapper throws inside collect
        // still propagates.
        remoteSource.getContactUs(id)
            .catch { e -> emit(NetworkResult.error(ErrorMapper.map(e))) }
            .collect { dto ->
                emit(NetworkResult.success(mapper.toDetails(dto)))
            }
    }
}
