/*
 * Flattens one cart into fields for a cart row: the total and the order amounts are Strings, and
 * progress toward each minimum order is a Double percentage beside Boolean flags for showing its
 * layout.
 */
package com.zenrara.cart.presentation.data

import com.zenrara.cart.domain.model.Cart

data class UiCartItem(
    val cartId: Long,
    val branchId: Long,
    val branchName: String,
    val storeName: String,
    val isOpen: Boolean,
    val isExpress: Boolean,
    val imageUrl: String,
    val totalPrice: String,
    val products: List<UiCartProductItem>,
    val numberOfItems: Int,
    val canCheckout: Boolean,
    val checkoutErrorMessage: String,
    val cartNote: String?,
    val productsCountMessage: String,
    val isPrimeOrder: Boolean,
    val primeMinimumOrderAmount: String,
    val primeRemainingAmount: String,
    val showPrimeMinimumOrderAmountLayout: Boolean,
    val primeMinimumOrderPercentage: Double,
    val isPrimeFreeDeliveryApplied: Boolean,
    val minimumOrderAmount: String,
    val remainingAmount: String,
    val minimumOrderPercentage: Double,
    val isMinimumOrderPassed: Boolean,
    val showMinimumOrderAmountLayout: Boolean,
    val cartType: Cart.CartType,
)
