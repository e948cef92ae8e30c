/*
 * Holds the whole orders-list screen state as one immutable data class with defaults, so changes
 * are made with copy. Paged orders sit in ordersListState, while navigation targets, the
 * authentication exception and the error are nullable and default to null.
 */
package com.zenrara.orders.presentation.customer.orders.data

import com.zenrara.branches.domain.model.ProductType
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.view.PaginationState

data class OrdersViewState(
    val ordersListState: PaginationState<UiOrderItem> = PaginationState(),
    val navigateToOrderDetails: Long? = null,
    val navigateToBranch: NavigateToBranchArgs? = null,
    val navigateToProduct: NavigateToProductArgs? = null,
    val authException: AuthenticationException? = null,
    val error: ErrorInfo? = null,
    val isEmpty: Boolean = false,
    val isLoading: Boolean = false,
) {
    data class NavigateToBranchArgs(
        val branchId: Long,
        val isDigital: Boolean
    )

    /**
     * productId is a String, while branchId is a Long, as in NavigateToBranchArgs.
     */
    data class NavigateToProductArgs(
        val productId: String,
        val branchId: Long,
        val productType: ProductType
    )
}
