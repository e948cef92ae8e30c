/*
 * Closed set of actions for the order confirmation screen: one sets the order ID, one carries an
 * integration ID with an order ID, and four objects have no payload.
 */
package com.zenrara.orders.presentation.customer.orderConfirmation.data

sealed class OrderConfirmationAction {
    data class SetOrderId(val orderId: Long) : OrderConfirmationAction()
    data object OnNavigateToOrderDetails : OrderConfirmationAction()
    data object NavigateToOrderDetailsHandled : OrderConfirmationAction()
    data object OnBranchClickHandled : OrderConfirmationAction()
    data object OnProductClickHandled : OrderConfirmationAction()
    /**
     * A plain class, so two instances with equal fields are not equal and have no generated copy.
     */
    class OrderIntegrationData(val integrationId: String, val orderId: Long) :
        OrderConfirmationAction()
}
