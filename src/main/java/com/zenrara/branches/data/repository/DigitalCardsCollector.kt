/*
 * Maps each received list of branch product DTOs one by one with BranchProductMapper and emits the
 * mapped list downstream as a single success result.
 */
package com.zenrara.branches.data.repository

import com.zenrara.branches.data.remote.dto.getBranchProducts.response.BranchProductResponseDto
import com.zenrara.branches.domain.mapper.BranchProductMapper
import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

internal class DigitalCardsCollector(
    private val collector: FlowCollector<NetworkResult<Any>>,
    private val mapper: BranchProductMapper,
) : FlowCollector<List<BranchProductResponseDto>> {

    suspend fun emitCards(value: List<BranchProductResponseDto>) {
        collector.emit(
            NetworkResult.success(
                data = value.map { mapper.mapToBranchProduct(it) },
            ),
        )
    }

    override suspend fun emit(value: List<BranchProductResponseDto>) {
        emitCards(value)
    }
}
