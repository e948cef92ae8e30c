/*
 * Maps each single product DTO received for a digital card into a BranchProduct and emits it
 * downstream as a success result.
 */
package com.zenrara.branches.data.repository

import com.zenrara.branches.data.remote.dto.getBranchProducts.response.BranchProductResponseDto
import com.zenrara.branches.domain.mapper.BranchProductMapper
import com.zenrara.branches.domain.model.BranchProduct
import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

internal class DigitalCardCollector(
    private val downstream: FlowCollector<NetworkResult<BranchProduct>>,
) : FlowCollector<BranchProductResponseDto> {

    override suspend fun emit(value: BranchProductResponseDto) {
        collectCard(value)
    }

    private suspend fun collectCard(card: BranchProductResponseDto) {
        // A fresh no-argument mapper is built for each card, without the branch fields that
        // branchProductsFlow passes in.
        val mappedCard = BranchProductMapper().mapToBranchProduct(card)
        downstream.emit(NetworkResult.success(mappedCard))
    }
}
