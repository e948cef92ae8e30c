/*
 * Holds the merchant orders screen state, which the collectors replace through copy.
 */
package com.zenrara.orders.presentation.merchant.orders.data

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException

/**
 * Every field has a default, so a bare constructor gives no data, no error and not loading.
 */
data class OrderMerchantState(
	val data: MerchantOrdersData? = null,
	val navigateToOrderDetails: Int? = null,
	val navigateToBranch: Long? = null,
	val navigateToProduct: Pair<String, String>? = null,
	val authException: AuthenticationException? = null,
	val error: ErrorInfo? = null,
	val isEmpty: Boolean = false,
	val isLoading: Boolean = false
)
