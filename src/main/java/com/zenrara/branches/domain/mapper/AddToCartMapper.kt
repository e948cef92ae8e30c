package com.zenrara.branches.domain.mapper

import com.zenrara.branches.data.remote.dto.addToCart.response.AddToCartResponse
import com.zenrara.branches.domain.model.Cart

/**
 * Mapper for converting AddToCartResponse (from API) to Cart (domain model)
 */
class AddToCartMapper(private val branchId: Long) {

    /**
     * Converts AddToCartResponse to Cart
     */
    fun toCart(apiDTO: AddToCartResponse): Cart {
        // One item mapper serves every product, so all items share the same cart-level id and
        // branch fields. A missing summary branch id becomes Int.MIN_VALUE widened to Long.
        val itemMapper = CartProductMapper(
            cartId = apiDTO.cartSummary?.branchId ?: Int.MIN_VALUE.toLong(),
            shopId = branchId,
            apiDTO.cartSummary?.branchInfo?.branchName,
            apiDTO.cartSummary?.branchInfo?.branchAddress,
            apiDTO.cartSummary?.branchInfo?.cartTotal
        )
        return Cart(
            cartId = apiDTO.cartId ?: throw Exception("Cart Id cannot be null"),
            totalPrice = apiDTO.totalPrice ?: Int.MIN_VALUE.toDouble(),
            canCheckout = apiDTO.canCheckout ?: false,
            checkoutErrorMessage = apiDTO.checkoutErrorMessage ?: "-",
            primeOrder = apiDTO.primeOrder ?: false,
            primeMinimumOrderAmount = apiDTO.primeMinimumOrderAmount ?: Double.MIN_VALUE,
            minimumOrderAmount = apiDTO.minimumOrderAmount ?: Double.MIN_VALUE,
            products = apiDTO.products?.map { itemMapper.toCartProduct(it) } ?: emptyList(),
            currencyCode = apiDTO.cartSummary?.branchInfo?.branchName,
            countryCode = apiDTO.cartSummary?.branchInfo?.branchAddress,
            countryId = apiDTO.cartSummary?.branchInfo?.cartTotal
        )
    }
}
