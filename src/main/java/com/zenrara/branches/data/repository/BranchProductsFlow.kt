/*
 * Builds a cold flow that fetches one page of a branch's products remotely and emits it as a
 * paginated result, mapped with a mapper that carries the branch's id, country code, address and
 * seller id.
 */
package com.zenrara.branches.data.repository

import com.zenrara.branches.domain.mapper.BranchProductMapper
import com.zenrara.branches.domain.model.BranchProduct
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.core.utilities.view.PaginationResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

internal fun branchProductsFlow(
    dtoBranchId: Long,
    dtoBranchCountryCode: String,
    branchAddress: String,
    dtoSellerId: Long?,
    repository: BranchRepositoryImpl,
    categoryId: Long?,
    query: String,
    industryId: Long?,
    page: Int,
): Flow<NetworkResult<PaginationResponse<BranchProduct>>> = flow {
    val mapper = BranchProductMapper(
        branchId = dtoBranchId,
        branchCountryCode = dtoBranchCountryCode,
        branchAddress = branchAddress,
        dtoSellerId = dtoSellerId,
    )

    repository.remoteSource.getAllBranchProducts(
        branchId = dtoBranchId,
        categoryId = categoryId,
        query = query,
        industryId = industryId,
        page = page,
    ).catch {
        handleProductsError(it)
    }.collect(BranchProductsCollector(this, mapper))
}
