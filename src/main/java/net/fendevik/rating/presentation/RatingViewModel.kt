package net.fendevik.rating.presentation

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.util.services.ConnectivityObserver
import net.fendevik.rating.data.model.request.SubmitRating
import net.fendevik.rating.data.model.response.OrderNotRatedResponse
import net.fendevik.rating.domain.usecase.OrderNotRatedUseCase
import net.fendevik.rating.domain.usecase.SubmitRatingUseCase
import net.fendevik.rating.presentation.states.OrderNotRatedState
import net.fendevik.rating.presentation.states.SubmitRatingState

/**
 * Description: ViewModel for handling order rating operations.
 * Manages the state of order rating, observes connectivity, and submits ratings.
 */
internal class RatingViewModel(
    private val submitRatingUseCase: SubmitRatingUseCase,
    private val orderNotRatedUseCase: OrderNotRatedUseCase,
    private val mConnectivityObserver: ConnectivityObserver,
) : ViewModel() {

    // Private mutable state holding order that haven not been rated.
    private val _orderNotRatedState = mutableStateOf(OrderNotRatedState())
    // Public immutable state
    val orderNotRatedState: State<OrderNotRatedState> = _orderNotRatedState

    // Fetch of unrated orders currently running, if any
    private var orderNotRatedJob: Job? = null

    // Private mutable state holding rating submission result
    private val _submitRatingState = mutableStateOf(SubmitRatingState())
    // Read-only view of the rating submission result
    private val submitRatingState: State<SubmitRatingState> = _submitRatingState

    /**
     * Observation starts on construction, so the first fetch happens only once the observer
     * reports a connection.
     */
    init {
        // Start observing network connectivity changes
        observeNetworkState()
    }

    /**
     * Description: Fetches orders that haven't been rated.
     * Updates [_orderNotRatedState] based on the outcome.
     */
    private fun getOrderNotRated() = viewModelScope.launch {
        orderNotRatedUseCase().collect { outcome ->
            when (outcome) {
                is Outcome.Empty -> {
                    // Empty is shown as loading. Each outcome replaces the whole state, so an
                    // earlier list or error is dropped.
                    _orderNotRatedState.value = OrderNotRatedState(
                        isLoading = true,
                    )
                }

                is Outcome.Success -> {
                    _orderNotRatedState.value = OrderNotRatedState(
                        orderNotRatedList = outcome.data,
                    )
                }

                is Outcome.Failure -> {
                    // A failure with a null message is shown as "Unknown Error" rather than an
                    // empty error.
                    _orderNotRatedState.value = OrderNotRatedState(
                        error = outcome.error.message ?: "Unknown Error",
                    )
                }
            }
        }
    }

    /**
     * Description: Observes the network state and fetches the orders
     * that haven't been rated whenever the device has active connectivity.
     */
    private fun observeNetworkState() = viewModelScope.launch(Dispatchers.IO) {
        // Each true emission cancels the fetch already running and starts a new one in
        // viewModelScope, so only the latest fetch updates the state.
        mConnectivityObserver.observeNetworkState().collectLatest { isConnected ->
            if (isConnected) {
                // A false emission leaves the state as the last fetch set it.
                orderNotRatedJob?.cancel()
                orderNotRatedJob = getOrderNotRated()
            }
        }
    }

    /**
     * Description: Submits an order rating.
     * Updates [_submitRatingState] based on the outcome.
     */
    private fun submitRating(
        submitRating: SubmitRating,
    ) = viewModelScope.launch {
        submitRatingUseCase(submitRating).collect { outcome ->
            when (outcome) {
                is Outcome.Empty -> {
                    // Each outcome replaces the whole state, so loading, response and error are
                    // never set together.
                    _submitRatingState.value = SubmitRatingState(
                        isLoading = true,
                    )
                }

                is Outcome.Success -> {
                    _submitRatingState.value = SubmitRatingState(
                        submitRatingResponse = outcome.data,
                    )
                }

                is Outcome.Failure -> {
                    // A failure with a null message is shown as "Unknown Error".
                    _submitRatingState.value = SubmitRatingState(
                        error = outcome.error.message ?: "Unknown Error",
                    )
                }
            }
        }
    }

    /**
     * Description: Called when user submits a rating for an order.
     * Clears the pending rating state after submission.
     *
     * @param orderNotRatedResponse The order that has not been rated yet. Contains the `orderId` and `userId`,
     *                              both of which must be non-null when calling [submitRating].
     * @param driverRating The rating assigned to the courier/driver associated with the order.
     * @param restaurantRating The rating assigned to the restaurant for the order.
     *
     * @throws NullPointerException if `orderId` or `userId` in [orderNotRatedResponse] is null,
     *                              since `!!` is used to enforce non-null values.
     */
    fun submitRating(
        orderNotRatedResponse: OrderNotRatedResponse,
        driverRating: Int,
        restaurantRating: Int,
    ) {
        // The `!!` checks run first, so a null orderId or userId throws before anything is
        // submitted and before the state below is cleared. the two comments are always sent
        // as null.
        val orderRating = SubmitRating(
            orderId = orderNotRatedResponse.id!!,
            userId = orderNotRatedResponse.user!!,
            restaurantRatingComment = null,
            driverRatingComment = null,
            restaurantRating = restaurantRating,
            driverRating = driverRating,
        )
        // Submit order rating
        submitRating(orderRating)
        // Clear order not rated state
        _orderNotRatedState.value = OrderNotRatedState()
    }
}
