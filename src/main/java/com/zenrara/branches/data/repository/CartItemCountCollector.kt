/*
 * Adapts a flow of cart item count DTOs into results: each received DTO is mapped to a domain
 * value and re-emitted downstream as a success.
 */
package com.zenrara.branches.data.repository

import com.zenrara.branches.data.remote.dto.getNumberOfCartItemsByBranchId.response.GetNumberOfCartItemsByBranchIdDto
import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

internal class CartItemCountCollector(
    private val collector: FlowCollector<NetworkResult<Any>>,
    private val repository: BranchRepositoryImpl,
) : FlowCollector<GetNumberOfCartItemsByBranchIdDto> {

    override suspend fun emit(value: GetNumberOfCartItemsByBranchIdDto) {
        val domain =
            BranchRepositoryImpl.cartMapperOf(repository).map(value)
        collector.emit(NetworkResult.success(domain))
    }
}
