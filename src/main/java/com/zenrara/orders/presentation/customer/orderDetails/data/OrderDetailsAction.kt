/*
 * Lists the inputs the order-details presentation code can receive as one sealed hierarchy, so a
 * when over OrderDetailsAction can be checked for exhaustiveness. Variants that need data hold it
 * as data class fields, such as an order id, a payment method, a cancellation reason, a note, a
 * CVV or a refresh flag. The rest are data objects with a single instance each.
 */
package com.zenrara.orders.presentation.customer.orderDetails.data

import com.zenrara.orders.presentation.customer.orders.data.UiOrderItem
import com.zenrara.payment.presentation.data.UiPaymentMethod

sealed class OrderDetailsAction {
    /**
     * Data classes with equal fields compare equal, so two GetOrderById actions for the same id
     * are the same value.
     */
    data class GetOrderById(val orderId: Long) : OrderDetailsAction()
    data class CancelOrder(val orderId: Long) : OrderDetailsAction()
    data class OnReorderButtonClicked(val orderId: Long) : OrderDetailsAction()
    data object GetPaymentMethods : OrderDetailsAction()
    data object OnPaymentButtonClicked : OrderDetailsAction()
    data object OnChangePaymentButtonClicked : OrderDetailsAction()
    data class SetPaymentMethod(val paymentMethod: UiPaymentMethod) : OrderDetailsAction()
    data class ToggleOrderDetailsRefresh(val refresh: Boolean) : OrderDetailsAction()
    data object OnInvoiceClicked : OrderDetailsAction()
    data object OnTrackOrderClicked : OrderDetailsAction()
    data object OnTrackOrderClickHandled : OrderDetailsAction()
    data object OnInvoiceClickHandled : OrderDetailsAction()

    data class OnProductClicked(val uiOrderProductItem: UiOrderItem.UiOrderProductItem) : OrderDetailsAction()
    data object OnProductClickHandled : OrderDetailsAction()
    data object OnBranchClickHandled : OrderDetailsAction()

    data object OnCancelOrderClick : OrderDetailsAction()
    data object OnCancelOrderSheetDismiss : OrderDetailsAction()
    /**
     * Holds the same UI CancellationReason type that CancellationReasonMapper produces, with its
     * id and its already chosen label.
     */
    data class SetCancellationReason(val reason: CancellationReason) : OrderDetailsAction()
    data class SetCancellationNote(val note: String) : OrderDetailsAction()
    data object OnConfirmCancellationClick : OrderDetailsAction()

    data class SetCvv(val cvv: String) : OrderDetailsAction()
    data object OnDismissCvvSheet : OrderDetailsAction()

    data object OnFollowPaymentUrlHandled : OrderDetailsAction()

    data object OnAddCardFinished : OrderDetailsAction()
}
