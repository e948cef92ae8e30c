/*
 * Turns a cart details response into a Cart domain model and stamps every product with the branch
 * id given at construction. It builds one CartProductMapper per cart from the response's cart id
 * and branch city data, then maps each cart item through it. Null fields fall back to placeholder
 * values, except a missing cart id, which throws.
 */
package com.zenrara.branches.domain.mapper

import com.zenrara.branches.data.remote.dto.addToCart.response.CartDetailsResponseDto
import com.zenrara.branches.domain.model.Cart

/**
 * Mapper for converting AddToCartResponse (from API) to Cart (domain model)
 */
class AddToCartMapper(private val branchId: Long) {

    /**
     * Converts AddToCartResponse to Cart
     */
    fun toCart(apiDTO: CartDetailsResponseDto): Cart {
        // The three city values are passed by position and come back out unchanged as each
        // product's currencyCode, countryCode and countryId. The Int.MIN_VALUE cart id fallback
        // never reaches a result, because a null id throws below before any item is mapped.
        val itemMapper = CartProductMapper(
            cartId = apiDTO.id ?: Int.MIN_VALUE.toLong(),
            shopId = branchId,
            apiDTO.branch?.city?.currencyCode,
            apiDTO.branch?.city?.countryCode,
            apiDTO.branch?.city?.countryId
        )
        // Arguments are evaluated in order, so the cart id check runs before the products are
        // mapped. Double.MIN_VALUE is the smallest positive double (about 4.9e-324), not a
        // negative placeholder like the -2147483648.0 used for totalPrice.
        return Cart(
            cartId = apiDTO.id ?: throw Exception("Cart Id cannot be null"),
            totalPrice = apiDTO.totalPrice ?: Int.MIN_VALUE.toDouble(),
            canCheckout = apiDTO.canCheckout ?: false,
            checkoutErrorMessage = apiDTO.checkoutErrorMessage ?: "-",
            isPrimeOrder = apiDTO.isPrimeOrder ?: false,
            primeMinimumOrderAmount = apiDTO.primeMinimumOrderAmount ?: Double.MIN_VALUE,
            minimumOrderAmount = apiDTO.minimumOrderAmount ?: Double.MIN_VALUE,
            products = apiDTO.cartItems?.map { itemMapper.toCartProduct(it) } ?: emptyList(),
            currencyCode = apiDTO.branch?.city?.currencyCode,
            countryCode = apiDTO.branch?.city?.countryCode,
            countryId = apiDTO.branch?.city?.countryId
        )
    }
}
