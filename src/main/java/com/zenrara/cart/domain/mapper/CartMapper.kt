/*
 * Builds the domain Cart from the cart details DTO. BranchMapper handles the branch and one
 * CartProductMapper handles every cart item. Cart-wide values from the branch's city are passed
 * into that product mapper, so each product carries the same currency and country fields as the
 * cart.
 */
package com.zenrara.cart.domain.mapper

import com.zenrara.cart.data.remote.dto.getCarts.response.CartDetailsResponseDto
import com.zenrara.cart.domain.model.Cart

internal class CartMapper(
    private val customerId: Long
) {

    fun toCart(apiDTO: CartDetailsResponseDto): Cart {
        // The city's currency code, country code and country id are passed as promoCode,
        // promoTitle and promoExpiry. CartProductMapper copies them back out as currencyCode,
        // countryCode and countryId. cartId receives the customer id.
        val cartProductMapper = CartProductMapper(
            storeId = apiDTO.branch?.id ?: Int.MIN_VALUE.toLong(),
            cartId = customerId,
            promoCode = apiDTO.branch?.city?.currencyCode,
            promoTitle = apiDTO.branch?.city?.countryCode,
            promoExpiry = apiDTO.branch?.city?.countryId,
        )
        // Arguments are evaluated in order, so a null cart id or branch throws before any product
        // is mapped with the Int.MIN_VALUE store id. A cartType with no matching identifier, or a
        // null one, becomes Retail. The Double.MIN_VALUE fallbacks are the smallest positive
        // double, not a negative number.
        return Cart(
            cartId = apiDTO.id ?: throw Exception("Cart Id cannot be null"),
            branch = apiDTO.branch?.let { BranchMapper().toBranch(it) }
                ?: throw Exception("Branch cannot be null"),
            totalPrice = apiDTO.totalPrice ?: Int.MIN_VALUE.toDouble(),
            canCheckout = apiDTO.canCheckout ?: false,
            checkoutErrorMessage = apiDTO.checkoutErrorMessage ?: "-",
            products = apiDTO.cartItems?.map { apiDTO ->
                cartProductMapper.toCartProduct(apiDTO)
            } ?: emptyList(),
            cartNote = "",
            isCouponAvailable = apiDTO.isCouponAvailable ?: true,
            isPrimeOrder = apiDTO.isPrimeOrder ?: false,
            primeMinimumOrderAmount = apiDTO.primeMinimumOrderAmount ?: Double.MIN_VALUE,
            minimumOrderAmount = apiDTO.minimumOrderAmount ?: Double.MIN_VALUE,
            cartType = Cart.CartType.entries.find { it.identifier == apiDTO.cartType }
                ?: Cart.CartType.Retail,
            countryCode = apiDTO.branch?.city?.countryCode,
            currencyCode = apiDTO.branch?.city?.currencyCode,
            countryId = apiDTO.branch?.city?.countryId,
        )
    }

}
