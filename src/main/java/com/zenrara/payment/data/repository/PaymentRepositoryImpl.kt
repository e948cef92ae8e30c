/*
 * Wraps each remote payment call in a cold flow that emits a success result, built with the
 * matching mapper, or an error result from ErrorMapper when the remote flow throws. The remote
 * source and mappers are created lazily and then shared by every call on this instance.
 */
package com.zenrara.payment.data.repository

import com.zenrara.core.utilities.network.ErrorMapper
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.payment.data.remote.source.PaymentRemoteImpl
import com.zenrara.payment.domain.mapper.AddCardMapper
import com.zenrara.payment.domain.mapper.GetCardsMapper
import com.zenrara.payment.domain.mapper.PaymentConfigurationsMapper
import com.zenrara.payment.domain.mapper.toDto
import com.zenrara.payment.domain.mapper.SubmitPaymentResponseMapper
import com.zenrara.payment.domain.model.SubmitPaymentRequest
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

internal class PaymentRepositoryImpl {

    /**
     * Accessed only inside the flow builders, so it is created when a returned flow is first
     * collected.
     */
    private val remoteSource: PaymentRemoteImpl by lazy { PaymentRemoteImpl() }
    private val addCardMapper: AddCardMapper by lazy { AddCardMapper() }
    private val getCardsMapper: GetCardsMapper by lazy { GetCardsMapper() }
    private val paymentConfigurationsMapper: PaymentConfigurationsMapper by lazy { PaymentConfigurationsMapper() }
    private val submitPaymentResponseMapper: SubmitPaymentResponseMapper by lazy { SubmitPaymentResponseMapper() }

    suspend fun addCard(data: Long?) = flow {
        // catch covers only the remote flow; an exception from addCardMapper.map inside collect
        // still reaches the collector.
        remoteSource.addCard(data)
            .catch { emit(NetworkResult.error(ErrorMapper.map(it))) }
            .collect { emit(NetworkResult.success(addCardMapper.map(it))) }
    }

    suspend fun deleteCard(deleteCardLink: String) = flow {
        // The response is emitted unmapped.
        remoteSource.deleteCard(deleteCardLink)
            .catch { emit(NetworkResult.error(ErrorMapper.map(it))) }
            .collect { emit(NetworkResult.success(it)) }
    }

    suspend fun getCards(contractNumber: Long?) = flow {
        // Each card is mapped on its own, so an empty list gives a success with an empty list.
        remoteSource.getCards(contractNumber)
            .catch { emit(NetworkResult.error(ErrorMapper.map(it))) }
            .collect { emit(NetworkResult.success(it.map { card -> getCardsMapper.map(card) })) }
    }

    suspend fun getPaymentConfigurations(id: Long) = flow {
        remoteSource.getPaymentConfigurations(id)
            .catch { emit(NetworkResult.error(ErrorMapper.map(it))) }
            .collect { emit(NetworkResult.success(paymentConfigurationsMapper.map(it))) }
    }

    suspend fun submitPayment(data: SubmitPaymentRequest) = flow {
        // toDto runs before catch applies, so its failures reach the collector.
        val payload = data.toDto()
        remoteSource.submitPayment(payload)
            .catch { emit(NetworkResult.error(ErrorMapper.map(it))) }
            .collect { emit(NetworkResult.success(submitPaymentResponseMapper.map(it))) }
    }
}
