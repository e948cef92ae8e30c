/*
 * Converts a domain add-to-cart request into its remote DTO, sending the branch id as a string and
 * deriving the item type from whether a variant is set.
 */
package com.zenrara.cart.domain.mapper

import com.zenrara.cart.data.remote.dto.addToCart.request.AddToCartRequestDto
import com.zenrara.cart.domain.model.AddToCartRequest

fun AddToCartRequest.toAddToCartRequest() =
    AddToCartRequestDto(
        itemId = itemId,
        variantId = variantId,
        branchId = branchId.toString(),
        quantity = quantity,
        // 2 when a variant is selected, otherwise 1
        itemTypeId = if (!variantId.isNullOrBlank()) 2 else 1
    )
