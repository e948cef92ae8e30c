/*
 * Loads order details for a screen by collecting the flow from GetOrderDetailsUseCase and turning
 * each outcome into a new OrderDetailsState held in Compose state. getOrderDetails starts
 * collection in viewModelScope. An inner collector maps success to data and Empty to a loading
 * state. It hands failures to handleResult along with handlers for sub-error maps and network
 * errors. Each emission replaces the whole state, so earlier data or errors do not carry over.
 */
package net.fendevik.core.baseviewmodels

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.orderdetail.domain.model.OrderDetails
import net.fendevik.orderdetail.domain.usecase.GetOrderDetailsUseCase
import net.fendevik.orderdetail.presentation.states.OrderDetailsState

abstract class OrderDetailsBaseViewModel(
    private val getOrderDetailsUseCase: GetOrderDetailsUseCase
) : ViewModel() {

    private var _state = mutableStateOf(OrderDetailsState())
    val state: State<OrderDetailsState> = _state


    fun getOrderDetails(orderId: String, userId: String) {
        viewModelScope.launch {
            // Each call launches a separate collection with its own collector, so two calls leave
            // two flows writing to the same state.
            getOrderDetailsUseCase(orderId, userId).collect(OrderDetailsCollector())
        }
    }

    private inner class OrderDetailsCollector : FlowCollector<Outcome<OrderDetails>> {

        override suspend fun emit(outcome: Outcome<OrderDetails>) {
            when (outcome) {
                is Outcome.Success -> handleState(outcome.data)

                is Outcome.Failure -> handleResult(
                    outcome.error,
                    ::handleSubErrors
                ) { error -> handleError(error) }

                is Outcome.Empty -> _state.value = OrderDetailsState(isLoading = true)
            }
        }

        private fun handleState(data: OrderDetails?) {
            _state.value = OrderDetailsState(orderDetails = data)
        }



        // Only the NotFound sub-error is shown; without one the error is cleared.
        private fun handleSubErrors(subErrors: Map<DomainError, ApiError>) {
            _state.value =
                OrderDetailsState(error = subErrors[DomainError.NotFound])
        }

        /**
         * Network errors are stored as they are, while sub-errors are narrowed to NotFound.
         */
        private fun handleError(error: ApiError.NetWorkError) {
            _state.value = OrderDetailsState(error = error)
        }


    }
}
