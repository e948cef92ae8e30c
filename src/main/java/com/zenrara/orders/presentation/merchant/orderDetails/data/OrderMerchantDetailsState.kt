/*
 * Screen state for a merchant's order details: the loaded order and its formatted summary, which
 * messages and accept/ready buttons to show, per-button flags, and error, authentication, loading
 * and empty markers.
 */
package com.zenrara.orders.presentation.merchant.orderDetails.data

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.orders.presentation.merchant.orders.data.MerchantOrder

/**
 * Every field has a default, so the empty constructor gives an idle state with both buttons hidden
 * but enabled.
 */
data class OrderMerchantDetailsState(
    val data: MerchantOrder? = null,
    val uiPurchaseSummary: UiMerchantPurchasesSummary? = null,
    val showPaymentRequiredMessage : Boolean = false,
    val showScheduledReadyLaterMessage : Boolean = false,
    val showAcceptButton : Boolean = false,
    val showReadyButton : Boolean = false,
    val isAcceptButtonEnabled : Boolean = true,
    val isReadyButtonEnabled : Boolean = true,
    val isAcceptLoading : Boolean = false,
    val isReadyLoading : Boolean = false,
    val authException: AuthenticationException? = null,
    val error: ErrorInfo? = null,
    val isLoading : Boolean = false,
    val isEmpty : Boolean = false
)
