/*
 * Immutable active-orders screen state; by default no layout, data, navigation target,
 * authentication failure or error, and not loading or empty.
 */
package com.zenrara.home.presentation.activeOrders.data

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException

data class ActiveOrdersViewState(
    val showActiveOrdersLayout: Boolean = false,
    val data: List<UiActiveOrderItem>? = null,
    val navigateToOrderDetails: Long? = null,
    val authException: AuthenticationException? = null,
    val error: ErrorInfo? = null,
    val isEmpty: Boolean = false,
    val isLoading: Boolean = false,
)
