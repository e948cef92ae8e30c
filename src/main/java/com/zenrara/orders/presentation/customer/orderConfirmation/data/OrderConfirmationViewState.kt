package com.zenrara.orders.presentation.customer.orderConfirmation.data

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.orders.presentation.customer.orders.data.UiOrderItem
import com.zenrara.branches.presentation.data.UiBranchProductItem

/**
 * State for the Order Confirmation screen.
 * Flat structure holds all screen fields + product list loading state.
 */
data class OrderConfirmationViewState(
    val data: UiOrderItem? = null,
    val showDeliveryDetailsSection: Boolean = true,
    val fullAddressText: String? = null,

    val products: List<UiBranchProductItem>? = null,

    val navigateToOrderDetails: Long? = null,
    val navigateToBranch: Long? = null,
    val navigateToProduct: Pair<Long, Long>? = null,

    val isProductsLoading: Boolean = false,
    val authException: AuthenticationException? = null,

    val error: ErrorInfo? = null,
    val isLoading: Boolean = false,
    val isEmpty: Boolean = false,
)
