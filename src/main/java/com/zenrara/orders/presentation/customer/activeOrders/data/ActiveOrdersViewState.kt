/*
 * An immutable snapshot of the active orders screen: the mapped order list, loading and empty
 * flags, an error or authentication failure, and an optional navigation value.
 */
package com.zenrara.orders.presentation.customer.activeOrders.data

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
