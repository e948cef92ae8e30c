/*
 * Loads one page of customer orders and writes the result into the active-orders view state. For
 * each repository emission, invoke either keeps orders still in progress plus those delivered or
 * picked up within the last hour and maps them for display, or turns a network error into an
 * authentication prompt or a generic error. Cancel and confirm on both dialog kinds reset the view
 * model's state. The view model supplies the repository, local storage, mapper and state flow, and
 * this class keeps no state beyond them.
 */
package com.zenrara.orders.presentation.customer.activeOrders

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult.NetworkError
import com.zenrara.core.utilities.network.NetworkResult.NetworkSuccess
import com.zenrara.orders.domain.model.customer.OrderCustomerDetails.OrderState.ACCEPTED
import com.zenrara.orders.domain.model.customer.OrderCustomerDetails.OrderState.CANCELED
import com.zenrara.orders.domain.model.customer.OrderCustomerDetails.OrderState.DELIVERED
import com.zenrara.orders.domain.model.customer.OrderCustomerDetails.OrderState.NEW
import com.zenrara.orders.domain.model.customer.OrderCustomerDetails.OrderState.NOT_DELIVERED
import com.zenrara.orders.domain.model.customer.OrderCustomerDetails.OrderState.NOT_PICKED_UP
import com.zenrara.orders.domain.model.customer.OrderCustomerDetails.OrderState.OUT_FOR_DELIVERY
import com.zenrara.orders.domain.model.customer.OrderCustomerDetails.OrderState.PICKED_UP
import com.zenrara.orders.domain.model.customer.OrderCustomerDetails.OrderState.READY
import com.zenrara.orders.domain.model.customer.OrderCustomerDetails.OrderState.REJECTED
import com.zenrara.orders.domain.model.customer.OrderCustomerDetails.OrderState.TIMED_OUT
import com.pridarex.kmmcommons.logging.logError
import com.pridarex.kmmcommons.utils.JSON
import kotlinx.coroutines.flow.update
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.serialization.decodeFromString

/**
 * page is passed straight to the repository and may be null.
 */
class ActiveOrdersGetOrders(
    private val viewModel: ActiveOrdersViewModel,
    private val page: Int?
) {

    suspend operator fun invoke() {
        // Every emission from the repository reruns the branch below and overwrites the state, so
        // if the flow emits more than once, the last result is what stays on screen.
        viewModel.ordersRepository.getCustomerOrders(page, 1).collect { networkResponse ->
            when (networkResponse) {
                is NetworkSuccess -> {

                    //Active orders
                    val activeOrders = networkResponse.data.data.filter {
                        // Only these four states count as in progress. The sort by updatedOn is
                        // ascending, so the order updated longest ago comes first.
                        it.orderCustomerStatus.state == NEW ||
                            it.orderCustomerStatus.state == ACCEPTED ||
                            it.orderCustomerStatus.state == READY ||
                            it.orderCustomerStatus.state == OUT_FOR_DELIVERY
                    }.sortedBy { it.updatedOn }

                    // Recently completed orders
                    val recentlyCompletedOrders = networkResponse.data.data.filter {
                        // Completed orders stay visible for under an hour. updatedOn is read in
                        // the device's current time zone, and inWholeMinutes truncates, so an
                        // order finished 59 minutes 50 seconds ago gives 59 and is kept, while one
                        // finished exactly 60 minutes ago gives 60 and is dropped.
                        it.orderCustomerStatus.state == DELIVERED || it.orderCustomerStatus.state == PICKED_UP
                    }.filter {
                        (Clock.System.now() - it.updatedOn.toInstant(TimeZone.currentSystemDefault())).inWholeMinutes < 60
                    }.sortedBy { it.updatedOn }

                    // Rejected/Cancelled/Expired orders
                    val rejectedCancelledExpiredOrders = networkResponse.data.data.filter {
                        it.orderCustomerStatus.state == REJECTED || it.orderCustomerStatus.state == CANCELED || it.orderCustomerStatus.state == TIMED_OUT || it.orderCustomerStatus.state == NOT_DELIVERED || it.orderCustomerStatus.state == NOT_PICKED_UP
                    }

                    // Filter out dismissed orders
                    val undismissedRejectedOrders = rejectedCancelledExpiredOrders.filter { order ->
                        val dismissedRejectedOrdersJson = viewModel.localStorage.getString("dismissed_rejected_order_ids")
                        val dismissedOrderIds: List<Int> =
                            dismissedRejectedOrdersJson?.let { json ->
                                try {
                                    JSON.decodeFromString<List<Int>>(json)
                                } catch (e: Exception) {
                                    json.logError("Failed to serialize object", e)
                                    null
                                }
                            }
                                ?: emptyList()
                        // Only show if not dismissed
                        order.orderId !in dismissedOrderIds
                    }

                    // Filter rejected orders to only show within 1 hour
                    undismissedRejectedOrders.filter {
                        (Clock.System.now() - it.updatedOn.toInstant(TimeZone.currentSystemDefault())).inWholeMinutes < 60
                    }.sortedBy { it.updatedOn }

                    // Combine active and recently completed orders only
                    val allVisibleOrders = activeOrders + recentlyCompletedOrders

                    // Active orders are shown first and recent completions after them, each group
                    // in its own sort. The layout is shown only when at least one order survives
                    // filtering, and any earlier auth or error dialog is cleared.
                    viewModel.viewState.update {
                        viewModel.viewState.value.copy(
                            showActiveOrdersLayout = allVisibleOrders.isNotEmpty(),
                            data = allVisibleOrders.map { order ->
                                viewModel.activeOrdersMapper.map(order)
                            },
                            authException = null,
                            error = null,
                            isLoading = false
                        )
                    }
                }

                is NetworkError -> {
                    // Exactly one of authException and errorInfo is non-null. An
                    // AuthenticationException is rebuilt with the same message but with callbacks
                    // that reset the view model. Any other exception becomes an ErrorInfo whose
                    // message falls back to an empty string when null.
                    val authException = if (networkResponse.exception is AuthenticationException)
                        networkResponse.exception.run {
                            AuthenticationException(
                                message = message,
                                onCancel = {
                                    viewModel.resetState()
                                },
                                onConfirm = {
                                    viewModel.resetState()
                                }
                            )
                        } else null
                    val errorInfo = if (networkResponse.exception !is AuthenticationException)
                        ErrorInfo(
                            message = networkResponse.exception.message ?: "",
                            onCancel = {
                                viewModel.resetState()
                            },
                            onConfirm = {
                                viewModel.resetState()
                            }
                        ) else null

                    // Only the dialog fields and the loading flag change here, so the orders and
                    // showActiveOrdersLayout from an earlier success stay as they were after a
                    // failure.
                    viewModel.viewState.update {
                        viewModel.viewState.value.copy(
                            authException = authException,
                            error = errorInfo,
                            isLoading = false
                        )
                    }
                }
            }
        }
    }
}
