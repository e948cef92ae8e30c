package com.zenrara.branches.domain.mapper

import com.zenrara.branches.data.remote.dto.addToCart.request.AddToCartRequestDto
import com.zenrara.branches.domain.model.AddToCartRequest

/**
 * itemTypeId is 2 when a non-blank variantId is sent and 1 otherwise; branchId goes out as text.
 */
fun AddToCartRequest.toAddToCartRequest(): AddToCartRequestDto {
    return AddToCartRequestDto(
        itemId = itemId,
        variantId = variantId,
        branchId = branchId.toString(),
        quantity = quantity,
        itemTypeId = if (!variantId.isNullOrBlank()) 2 else 1
    )
}
