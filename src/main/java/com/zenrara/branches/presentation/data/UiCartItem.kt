/*
 * Holds the cart state a screen renders, with amounts already formatted as text.
 */
package com.zenrara.branches.presentation.data

/**
 * The percentages are plain ratios, for example 0.6 for a total at 60 percent of the threshold.
 * They exceed 1 once the total passes the threshold.
 */
data class UiCartItem(
    val cartId: Long,
    val products: List<UiCartProductItem>,
    val canCheckout: Boolean,
    val checkoutErrorMessage: String,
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
    val showMinimumOrderAmountLayout: Boolean
)
