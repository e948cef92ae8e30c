/*
 * Converts the per-branch cart item count response into BranchItemsCount. A null branch id throws,
 * a missing unique-item count becomes 0 and a missing item list becomes empty.
 */
package com.zenrara.branches.domain.mapper

import com.zenrara.branches.data.remote.dto.getNumberOfCartItemsByBranchId.response.GetNumberOfCartItemsByBranchIdDto
import com.zenrara.branches.domain.model.BranchItemsCount

class BranchCartCountMapper {
    fun toBranchCartCount(apiDTO: GetNumberOfCartItemsByBranchIdDto): BranchItemsCount {
        return BranchItemsCount(
            id = apiDTO.id ?: throw Exception("branch Id cannot be null"),
            count = apiDTO.numberOfUniqueItems ?: 0,
            branchCartItems = apiDTO.branchCartItems?.map {
                // A null variantId is kept as it is, while a missing item id becomes an empty
                // string and a missing quantity becomes 1.
                BranchItemsCount.BranchCartItem(
                    itemId = it.itemId ?: "",
                    variantId = it.variantId,
                    quantity = it.quantity ?: 1
                )
            } ?: emptyList()
        )
    }
}
