/*
 * Loads one page of active orders. Each upstream list from the remote source is mapped item by
 * item to order details and emitted as a success. An upstream exception becomes one error result
 * through ErrorMapper, and the flow then ends.
 */
package com.zenrara.home.data.repository

import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.core.utilities.network.ErrorMapper
import com.zenrara.home.data.remote.source.OrderRemoteImpl
import com.zenrara.home.domain.mapper.OrderDetailsMapper
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

internal class OrdersRepositoryImpl {
    private val remoteSource by lazy { OrderRemoteImpl() }
    private val orderMapper by lazy { OrderDetailsMapper() }
    /**
     * The page number is passed through unchanged. Unlike the CMS sections, no canLoadMore flag is
     * computed for it.
     */
    suspend fun getActiveOrders(page: Int) = flow {
        remoteSource.getActiveOrders(page).catch { error ->
            emit(NetworkResult.error(ErrorMapper.map(error)))
        }.collect { result ->
            emit(
                NetworkResult.success(
                    result.map { orderMapper.toOrderDetails(it) }
                )
            )
        }
    }
}
