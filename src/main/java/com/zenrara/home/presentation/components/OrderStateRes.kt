/*
 * Turns an order state into the string resource id for its label, and callers resolve the text
 * themselves. Only the out-for-delivery state also depends on whether the order is a prime order.
 */
package com.zenrara.home.presentation.components

import androidx.annotation.StringRes
import com.zenrara.home.HomeStrings
import com.zenrara.home.domain.model.OrderDetails

@StringRes
internal fun OrderDetails.OrderState.orderStateRes(isPrimeOrder: Boolean) = when (this) {
    OrderDetails.OrderState.NEW -> HomeStrings.orderStatusNew
    OrderDetails.OrderState.ACCEPTED -> HomeStrings.orderStatusAccepted
    OrderDetails.OrderState.READY -> HomeStrings.orderStatusReady
    OrderDetails.OrderState.OUT_FOR_DELIVERY -> {
        // One state has two labels: isPrimeOrder true picks the prime wording, and false picks the
        // standard one.
        if (isPrimeOrder) HomeStrings.orderStatusOutForDeliveryPrime else HomeStrings.orderStatusOutForDelivery
    }

    OrderDetails.OrderState.PICKED_UP -> HomeStrings.orderStatusPickedUp
    OrderDetails.OrderState.DELIVERED -> HomeStrings.orderStatusDelivered
    OrderDetails.OrderState.CANCELED -> HomeStrings.orderStatusCanceled
    OrderDetails.OrderState.REJECTED -> HomeStrings.orderStatusRejected
    OrderDetails.OrderState.TIMED_OUT -> HomeStrings.orderStatusTimedOut
    OrderDetails.OrderState.NOT_DELIVERED -> HomeStrings.orderStatusNotDelivered
    // Any state not matched by these branches falls to the final else and reuses the new-order
    // text.
    OrderDetails.OrderState.NOT_PICKED_UP -> HomeStrings.orderStatusNotPickedUp
    else -> HomeStrings.orderStatusNew
}
