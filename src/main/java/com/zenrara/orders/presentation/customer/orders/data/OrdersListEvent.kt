/*
 * Models the actions the orders list can raise as a sealed hierarchy, so a when over it can be
 * checked for exhaustiveness. Actions without data are singleton objects, and those needing
 * context carry it as data-class fields.
 */
package com.zenrara.orders.presentation.customer.orders.data

import com.zenrara.orders.domain.model.customer.OrderCustomerType

sealed class OrdersListEvent {
    object OnBack : OrdersListEvent()

    object OnRefresh : OrdersListEvent()

    object OnLoadMore : OrdersListEvent()

    data class OnOrderClicked(val uiOrderItem: UiOrderItem) : OrdersListEvent()

    data class OnBranchClicked(val branchId: Long, val orderCustomerType: OrderCustomerType) :
        OrdersListEvent()

    /**
     * A product click carries the customer type along with the item, in the same way a branch
     * click does.
     */
    data class OnProductClicked(
        val uiOrderProductItem: UiOrderItem.UiOrderProductItem, val orderCustomerType: OrderCustomerType
    ) : OrdersListEvent()

    object OnSearch : OrdersListEvent()

    object OnFilter : OrdersListEvent()

    object OnSortChanged : OrdersListEvent()

    object OnRetry : OrdersListEvent()

    object OnDismissError : OrdersListEvent()
}
