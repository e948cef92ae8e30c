/*
 * Wraps each remote address call in a cold flow that turns the remote stream's values into
 * NetworkResult successes and its exceptions into NetworkResult errors through ErrorMapper. Create
 * and fetch calls map their payload to AddressDetails; delete and update pass the remote Unit
 * through unchanged. The remote source and both mappers are built lazily and shared by all calls
 * on one instance. Nothing reaches the network until a returned flow is collected.
 */
package com.zenrara.address.data.repository

import com.zenrara.address.data.remote.dto.updateAddress.request.UpdateAddressRequestDto
import com.zenrara.address.data.remote.source.AddressRemoteImpl
import com.zenrara.address.domain.mapper.CreateAddressResponseMapper
import com.zenrara.address.domain.mapper.GetAddressMapper
import com.zenrara.address.domain.mapper.toCreateRequest
import com.zenrara.address.domain.model.AddressDetails
import com.zenrara.address.domain.model.CreateAddressRequest
import com.zenrara.core.utilities.network.ErrorMapper
import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

internal class AddressRepositoryImpl {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first collections still create exactly
     * one remote source.
     */
    private val remoteSource: AddressRemoteImpl by lazy {
        createRemoteSource()
    }
    private val createMapper: CreateAddressResponseMapper by lazy {
        createCreateMapper()
    }
    private val addressMapper: GetAddressMapper by lazy {
        createAddressMapper()
    }

    /**
     * The domain request is converted with toCreateRequest inside the flow block, so conversion
     * happens at collection time, not at call time.
     */
    suspend fun createAddress(
        address: CreateAddressRequest,
    ): Flow<NetworkResult<AddressDetails>> =
        flow {
            remoteSource
                .createAddress(address.toCreateRequest())
                .catch {
                    emit(
                        NetworkResult.error(
                            ErrorMapper.map(it),
                        ),
                    )
                }.collect {
                    emit(
                        NetworkResult.success(
                            createMapper.map(it),
                        ),
                    )
                }
        }

    /**
     * Delete returns no payload, so the remote Unit is wrapped directly without a mapper.
     */
    suspend fun deleteUserAddress(addressId: String): Flow<NetworkResult<Unit>> =
        flow {
            remoteSource
                .deleteUserAddress(addressId)
                .catch {
                    emit(
                        NetworkResult.error(
                            ErrorMapper.map(it),
                        ),
                    )
                }.collect {
                    emit(
                        NetworkResult.success(
                            it,
                        ),
                    )
                }
        }

    suspend fun getAddressList(): Flow<NetworkResult<List<AddressDetails>>> =
        flow {
            remoteSource
                .getAddressList()
                .catch {
                    emit(
                        NetworkResult.error(
                            ErrorMapper.map(it),
                        ),
                    )
                }.collect {
                    // Each DTO is mapped one by one; an empty remote list gives a success holding
                    // an empty list.
                    emit(
                        NetworkResult.success(
                            it.map {
                                addressMapper.map(it)
                            },
                        ),
                    )
                }
        }

    suspend fun getUserAddress(addressId: String): Flow<NetworkResult<AddressDetails>> =
        flow {
            remoteSource
                .getUserAddress(addressId)
                .catch {
                    emit(
                        NetworkResult.error(
                            ErrorMapper.map(it),
                        ),
                    )
                }.collect {
                    emit(
                        NetworkResult.success(
                            addressMapper.map(it),
                        ),
                    )
                }
        }

    /**
     * The request DTO is sent as given, with no domain-to-DTO mapping, unlike createAddress.
     */
    suspend fun updateAddress(
        addressId: String,
        request: UpdateAddressRequestDto,
    ): Flow<NetworkResult<Unit>> =
        flow {
            remoteSource
                .updateAddress(addressId, request)
                .catch {
                    emit(
                        NetworkResult.error(
                            ErrorMapper.map(it),
                        ),
                    )
                }.collect {
                    emit(
                        NetworkResult.success(
                            it,
                        ),
                    )
                }
        }

    /**
     * These factories back the lazy fields, so construction runs only on first use.
     */
    private fun createRemoteSource(): AddressRemoteImpl = AddressRemoteImpl()

    private fun createCreateMapper(): CreateAddressResponseMapper =
        CreateAddressResponseMapper()

    private fun createAddressMapper(): GetAddressMapper = GetAddressMapper()
}
