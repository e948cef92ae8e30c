/*
 * Keeps the orders screen state in Compose State objects and fills it from the order use case.
 * getAllOrders collects the use case flow and replaces the whole state on each emission, while
 * updateOrderStatus rewrites one order's status and republishes the list. Login status is
 * snapshotted at construction so hasLoginChanged can report a later change.
 */
package net.fendevik.order.v2.presentation

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.fendevik.core.shareddomain.Result
import net.fendevik.core.shareddomain.model.Session
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.order.v2.data.model.OrdersResponse
import net.fendevik.order.v2.domain.GetAllOrdersUseCase
import net.fendevik.order.v2.presentation.state.OrdersUiState

class MyOrdersViewModel(
    private val mGetAllOrdersUseCase: GetAllOrdersUseCase,
    private val session: Session,
    mFeatureFlags: FeatureFlags
) : ViewModel() {

    private val mutableUiState = mutableStateOf(OrdersUiState())
    val uiState: State<OrdersUiState> = mutableUiState

    /**
     * Read once at construction and never reassigned here, so hasLoginChanged compares the current
     * session against that snapshot.
     */
    private val loggedInState = mutableStateOf(isLoggedIn())

    /**
     * Fetch all orders
     */
    fun getAllOrders() {
        viewModelScope.launch {
            // Each emission builds a fresh OrdersUiState with other fields at their defaults, so
            // Success clears isLoading and Failure drops any loaded orders.
            mGetAllOrdersUseCase().collect { result ->
                when (result) {
                    is Result.Loading -> {
                        mutableUiState.value = OrdersUiState(
                            isLoading = true
                        )
                    }

                    is Result.Success<OrdersResponse> -> {
                        mutableUiState.value = OrdersUiState(
                            orders = mutableStateOf(result.data.orders)
                        )
                    }

                    is Result.Failure -> {
                        mutableUiState.value = OrdersUiState(
                            error = result.error.message
                        )
                    }
                }
            }
        }
    }

    fun hasLoginChanged(): Boolean {
        return isLoggedIn() != loggedInState.value
    }

    fun updateOrderStatus(orderId: String, orderStatus: String) {
        // check if there is a status change?
        mutableUiState.value.orders.value.firstOrNull {
            // Ids are compared as strings; if no order matches or its status already equals the
            // new one, nothing is republished.
            it.id.toString() == orderId && it.status != orderStatus
        }?.let {
            val updatedOrder = mutableUiState.value.orders.value.map { order ->
                if (order.id.toString() == orderId && order.status != orderStatus) {
                    // The existing order object is changed in place, so the mapped list holds the
                    // same instances as before.
                    order.status = orderStatus
                }
                order
            }
            // refresh ui
            mutableUiState.value = OrdersUiState(
                orders = mutableStateOf(updatedOrder)
            )
        }
    }

    fun isLoggedIn(): Boolean {
        return session.isLoggedIn()
    }
}
