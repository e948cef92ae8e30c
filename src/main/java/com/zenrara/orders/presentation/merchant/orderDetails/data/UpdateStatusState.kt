/*
 * State for the order status update screen: the order data, submit flags, a navigate-back signal,
 * and error, authentication, loading and empty markers.
 */
package com.zenrara.orders.presentation.merchant.orderDetails.data

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.orders.presentation.merchant.orders.data.OrdersDataBase

/**
 * The submit button starts disabled by default.
 */
data class UpdateStatusState(
    val data: OrdersDataBase? = null,
    val navigateBack : Boolean = false,
    val isSubmitButtonEnabled : Boolean = false,
    val isSubmitLoading : Boolean = false,
    val authException: AuthenticationException? = null,
    val error: ErrorInfo? = null,
    val isLoading : Boolean = false,
    val isEmpty : Boolean = false
)
