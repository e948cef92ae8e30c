/*
 * Turns a cart-count response into a NetworkResult<Int> emission, first saving the count through
 * the repository and then forwarding it to the wrapped collector.
 */
package com.zenrara.branches.data.repository

import com.zenrara.branches.data.remote.dto.getTotalNumberOfCarts.response.GetTotalNumberOfCartsDto
import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

class CartsCountCollector constructor(
    private val repository: BranchRepositoryImpl,
    private val collector: FlowCollector<NetworkResult<Int>>
) : FlowCollector<GetTotalNumberOfCartsDto> {
    override suspend fun emit(value: GetTotalNumberOfCartsDto) {
        // A missing cartsCount becomes 0, so both storage and downstream see 0.
        val cartCount = value.cartsCount ?: 0
        repository.saveCartCountOf(cartCount)
        collector.emit(NetworkResult.CREATE(value.cartsCount ?: 0))
    }
}
