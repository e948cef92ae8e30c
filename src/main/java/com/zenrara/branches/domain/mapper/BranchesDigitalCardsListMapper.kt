package com.zenrara.branches.domain.mapper

import com.zenrara.branches.data.remote.dto.getBranchProducts.response.BranchProductResponseDto
import com.zenrara.branches.domain.model.BranchProduct

/** The digital cards catalogue: each card is a product of its own branch. */
class BranchesDigitalCardsListMapper {
    fun map(apiDTO: List<BranchProductResponseDto>): List<BranchProduct> = apiDTO.map { BranchProductMapper().mapToBranchProduct(it) }
}
