/*
 * Tracks a placed order on a countdown screen by polling its details, turning the order status
 * into a stored cart state and running a per-second countdown. getOrderDetails polls every 2.5
 * seconds. Each successful response records the creation time, reloads the cart state, publishes
 * the details and passes the status to checkOrderState, which writes the cart state, clears stored
 * request data and cancels the polling job. The first response with details starts the ticker, and
 * countdownFlow then emits the remaining seconds until it reaches zero and switches itself off.
 * Reorder and cancel calls collect their use-case flows and map each Outcome into the Compose
 * State holders the UI reads.
 */
package net.fendevik.cart.countdown.presentation

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import net.fendevik.cart.countdown.domain.model.CountdownOrderDetails
import net.fendevik.cart.countdown.domain.usecase.CancelOrderUseCase
import net.fendevik.cart.countdown.domain.usecase.GetCountdownOrderDetailsUseCase
import net.fendevik.cart.countdown.domain.usecase.analytics.RejectedReOrderAnalytics
import net.fendevik.cart.countdown.domain.usecase.analytics.TimeoutReOrderAnalytics
import net.fendevik.cart.countdown.presentation.state.CancelOrderState
import net.fendevik.cart.countdown.presentation.state.CountdownOrderDetailsState
import net.fendevik.cart.payment.data.remote.model.request.PlaceOrderRequestV2
import net.fendevik.cart.payment.domain.usecase.ClearOrderIdUseCase
import net.fendevik.cart.payment.domain.usecase.ClearPlaceOrderRequestUseCase
import net.fendevik.cart.payment.domain.usecase.PlaceOrderUseCase
import net.fendevik.cart.payment.domain.usecase.PlaceOrderWithNewAPIUseCase
import net.fendevik.cart.payment.presentation.states.PlaceOrderState
import net.fendevik.cart.v2.domain.usecase.GetCartStateUseCase
import net.fendevik.cart.v2.domain.usecase.SetCartStateUseCase
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.util.DefaultDispatchers
import net.fendevik.featureFlags.FeatureFlags

class CountdownCartViewModel(
    private val clearPlaceOrderRequestUseCase: ClearPlaceOrderRequestUseCase,
    private val clearOrderIdUseCase: ClearOrderIdUseCase,
    private val getCountdownOrderDetailsUseCase: GetCountdownOrderDetailsUseCase,
    private val setCartStateUseCase: SetCartStateUseCase,
    private val getCartStateUseCase: GetCartStateUseCase,
    private val placeOrderUseCase: PlaceOrderUseCase,
    private val placeOrderWithNewAPIUseCase: PlaceOrderWithNewAPIUseCase,
    private val defaultDispatchers: DefaultDispatchers,
    private val logReorderRejectedEventUseCase: RejectedReOrderAnalytics,
    private val logReorderTimeOutEventUseCase: TimeoutReOrderAnalytics,
    private val cancelOrderUseCase: CancelOrderUseCase

) : ViewModel() {

    /**
     * Written by updateRemainingSeconds on every call and by setCountdownFinished. It is true once
     * the time since countdownStartTime exceeds AppConfig.timeoutMillis.
     */
    private val _countdownFinished = mutableStateOf(false)
    val countdownFinishedState: State<Boolean> = _countdownFinished
    /**
     * Creation time copied from the latest order details and compared against
     * System.currentTimeMillis. A value of 0 means no details have arrived yet, and
     * updateRemainingSeconds then returns 0 without touching _countdownFinished.
     */
    private val countdownStartTime = mutableStateOf(0L)
    /**
     * Holds the most recent value emitted by getCartStateUseCase, refreshed on each successful
     * poll.
     */
    private val _orderState = mutableStateOf("")
    val orderStateFlow: State<String> = _orderState

    private var _countdownState =
        mutableStateOf(
            CountdownOrderDetailsState(
                orderDetailsResponse = null,
                error = null,
                isLoading = false
            )
        )
    val countdownStateFlow: State<CountdownOrderDetailsState> = _countdownState
    /**
     * Guard that lets only the first poll with details start the ticker. It is cleared when the
     * delay runs out with no details or when the order is dismissed, which lets a later response
     * start the ticker again.
     */
    private var _isLoadingOrder = mutableStateOf(false)
    val isLoadingOrderFlow: State<Boolean> = _isLoadingOrder

    private var _isOrderDismissed = mutableStateOf(false)
    val isOrderDismissedFlow: State<Boolean> = _isOrderDismissed

    private val _placeOrderState =
        mutableStateOf(
            PlaceOrderState(
                placeOrderResponse = null,
                payAndPlaceOrderResponse = null,
                error = null,
                isLoading = false,
                payAndPlaceOrderError = null
            )
        )
    val placeOrderStateFlow: State<PlaceOrderState> = _placeOrderState

    private var _cancelOrderState =
        mutableStateOf(
            CancelOrderState(
                cancelOrderResponse = null,
                error = null,
                isLoading = false
            )
        )
    val cancelOrderStateFlow: State<CancelOrderState> = _cancelOrderState


    /**
     * Holds the polling coroutine from getOrderDetails. cancelJob cancels it, even from inside its
     * own loop through checkOrderState.
     */
    private var countdownJob: Job? = null

    /**
     * Switch read by countdownFlow, where true runs a countdown and false stops it. Setting true
     * while it is already true emits nothing, because StateFlow skips equal values, so a running
     * countdown is not restarted.
     */
    private val countdownTicker = MutableStateFlow(false)
    /**
     * Holds at most one selected id, which reorder sends as its loyaltyPrograms list.
     */
    private val selectedId = mutableStateOf<Int?>(null)
    private val selectedIdFlow: State<Int?> = selectedId


/**
 * Starts in the loading state so the UI shows loading until the first poll result replaces the
 * state.
 */
init {
    _countdownState.value = CountdownOrderDetailsState(
        orderDetailsResponse = null,
        error = null,
        isLoading = true
    )
}
    fun startTicker() {
        countdownTicker.value = true
    }

    /**
     * Launching and then joining makes the caller suspend until the use case finishes. This keeps
     * the steps in checkOrderState in order.
     */
    private suspend fun clearOrderId() {
        viewModelScope.launch {
            clearOrderIdUseCase()
        }.join()
    }

    private suspend fun clearPlaceOrderRequest() {
        viewModelScope.launch {
            clearPlaceOrderRequestUseCase()
        }.join()
    }

    /**
     * When the details are null the previous start time is kept, so a null response does not
     * restart the elapsed-time calculation.
     */
    private suspend fun getCountdownTime(orderDetailsResponse: CountdownOrderDetails?) {
        viewModelScope.launch {
            if (orderDetailsResponse != null) {
                countdownStartTime.value = orderDetailsResponse.orderCreatedDateTime
            }
        }.join()
    }

    /**
     * Returns a one-element list for the current selection, or null when nothing is selected.
     */
    private fun selectedIdList(): ArrayList<Int>? {
        return selectedIdFlow.value?.let { arrayListOf(it) }
    }

    /**
     * The creation time is in milliseconds and orderPendingTime is compared in seconds. For
     * example, an order created 30,000 ms ago with a pending time of 120 gives 30 seconds passed
     * and 90 remaining. Once more time has passed than the pending time, or when there are no
     * details, the result is 0.
     */
    private fun calculateRemainingSeconds(): Long {
        val orderDetails = _countdownState.value.orderDetailsResponse

        return if (orderDetails != null) {
            val timePassedSinceCreation =
                (System.currentTimeMillis() - orderDetails.orderCreatedDateTime) / 1000

            if (timePassedSinceCreation <= orderDetails.orderPendingTime)
                orderDetails.orderPendingTime - timePassedSinceCreation
            else 0L
        } else 0L
    }


    /**
     * Collects the place-order flow on the IO dispatcher and maps each Outcome into
     * _placeOrderState. Success and Failure replace the whole state, so any fields they do not
     * pass fall back to PlaceOrderState defaults.
     */
    private fun placeOrder(placeOrderRequest: PlaceOrderRequestV2, restaurantId: Int): Job {
        return viewModelScope.launch(defaultDispatchers.io) {
            placeOrderUseCase.placeOrder(placeOrderRequest, restaurantId)
                .collect { outcome ->
                    when (outcome) {
                        is Outcome.Success ->
                            _placeOrderState.value = PlaceOrderState(
                                outcome.data
                            )

                        is Outcome.Failure -> {
                            // handleResult picks one of two callbacks. The first reads the
                            // DomainError.NotFound entry from the exception's errors map, cast to
                            // ApiError or null. The second stores the error it receives.
                            handleResult(outcome.error, {
                                _placeOrderState.value = PlaceOrderState(
                                    error = outcome.error.createException().errors[DomainError.NotFound] as ApiError?
                                )

                            }, { error ->
                                _placeOrderState.value = PlaceOrderState(
                                    error = error
                                )
                            })
                        }

                        is Outcome.Empty -> {
                            // Empty is treated as "request in flight", clearing every response and
                            // error so the UI shows only the loading flag.
                            _placeOrderState.value = _placeOrderState.value.copy(
                                placeOrderResponse = null,
                                payAndPlaceOrderResponse = null,
                                error = null,
                                isLoading = true,
                                payAndPlaceOrderError = null
                            )
                        }

                    }
                }
        }
    }

    /**
     * Uses the same Outcome mapping as placeOrder but calls the newer use case. Both write
     * _placeOrderState, so whichever flow emits last decides the visible state.
     */
    private fun postPlaceOrderWithNewAPIs(placeOrderRequest: PlaceOrderRequestV2, restaurantId: Int): Job {
        return viewModelScope.launch(defaultDispatchers.io) {
            placeOrderWithNewAPIUseCase.placeOrderWithNewApi(placeOrderRequest, restaurantId)
                .collect { outcome ->
                    when (outcome) {
                        is Outcome.Success ->
                            _placeOrderState.value = PlaceOrderState(
                                outcome.data
                            )

                        is Outcome.Failure -> {
                            handleResult(outcome.error, {
                                _placeOrderState.value = PlaceOrderState(
                                    error = outcome.error.createException().errors[DomainError.NotFound] as ApiError?
                                )

                            }, { error ->
                                _placeOrderState.value = PlaceOrderState(
                                    error = error
                                )
                            })
                        }

                        is Outcome.Empty -> {
                            _placeOrderState.value = _placeOrderState.value.copy(
                                placeOrderResponse = null,
                                payAndPlaceOrderResponse = null,
                                error = null,
                                isLoading = true,
                                payAndPlaceOrderError = null
                            )
                        }
                    }
                }
        }
    }

    /**
     * flatMapLatest cancels the running inner flow whenever countdownTicker changes. Switching to
     * false therefore stops the countdown immediately, and false maps to an empty flow.
     */
    val countdownFlow = countdownTicker.flatMapLatest { isFinished ->
        if (isFinished) {
            flow {
                var remainingSeconds = calculateRemainingSeconds()

                // Trace with 3 seconds remaining: it emits 3, 2, 1 and then 0, one second apart.
                // After the delay that follows 0, it sets the ticker to false, which cancels this
                // flow. With 0 at the start, it emits a single 0 and then stops.
                while (remainingSeconds >= 0) {
                    emit(remainingSeconds)
                    delay(1000)
                    if (remainingSeconds == 0L) {
                        countdownTicker.value = false
                    }
                    remainingSeconds--

                }
            }.flowOn(Dispatchers.Default)
        } else {
            flow { }
        }
    }

    /**
     * Suspends until the cart-state collection launched here completes, so _orderState is updated
     * before the poll continues.
     */
    suspend fun getCartState() {
        viewModelScope.launch {
            getCartStateUseCase.getCartState().collect {
                _orderState.value = it
            }
        }.join()
    }

    /**
     * Polls the order details until countdownJob is cancelled, either by cancelJob or by a
     * terminal status in checkOrderState. Calling this again replaces the stored job reference,
     * but it does not cancel the earlier loop.
     */
    fun getOrderDetails(orderId: String, branchId: String) {
        countdownJob= viewModelScope.launch {

            while(isActive) {

                getCountdownOrderDetailsUseCase.getOrderDetails(orderId, branchId)
                    .collect { outcome ->
                        when (outcome) {
                            is Outcome.Success -> {

                                getCountdownTime(outcome.data)
                                getCartState()
                                // Computed before the new details are applied.
                                // updateRemainingSeconds also refreshes _countdownFinished as a
                                // side effect. This is true only for a null response after the
                                // timeout has passed since the stored start time.
                                val isDelayFinished =updateRemainingSeconds()==0L&&outcome.data==null

                                val orderDetails = outcome.data
                                if (orderDetails != null) {
                                    _countdownState.value = CountdownOrderDetailsState(
                                        orderDetailsResponse = orderDetails,
                                    )
                                    // This call sees the start time that getCountdownTime just
                                    // stored. For "H" and "N", that decides whether the order is
                                    // moved to the time-out state.
                                    checkOrderState(orderDetails.orderStatus, updateRemainingSeconds()==0L)
                                    // Starts the ticker only once per loading period, even though
                                    // this runs every 2.5 seconds.
                                    if(!_isLoadingOrder.value) {
                                        _isLoadingOrder.value = true
                                        startTicker()
                                    }
                                }

                                // The delay passed and no details came back, so the screen returns
                                // to loading and the ticker guard is released.
                                if (isDelayFinished) {
                                    _isLoadingOrder.value = false
                                    if(!_countdownState.value.isLoading) {
                                        _countdownState.value = _countdownState.value.copy(
                                            orderDetailsResponse = null,
                                            error = null,
                                            isLoading = true
                                        )
                                    }
                                }
                            }

                            is Outcome.Failure -> {
                                // Uses the same handleResult split as the place-order calls. The
                                // error replaces the whole countdown state, so the order details
                                // and loading flag are dropped.
                                handleResult(outcome.error, {
                                    _countdownState.value = CountdownOrderDetailsState(
                                        error = outcome.error.createException().errors[DomainError.NotFound] as ApiError?,
                                    )
                                }, { error ->
                                    _countdownState.value = CountdownOrderDetailsState(
                                        error = error,
                                    )
                                })
                            }

                            is Outcome.Empty -> Unit
                        }
                    }

                // Waits 2.5 seconds before the next request. If checkOrderState cancelled the job,
                // this delay throws the cancellation and ends the loop.
                delay(2500)
            }
        }

    }

    /**
     * Returns true only when details are present, both feature flags are on and the pending time
     * is non-zero.
     */
    fun isCountdownActive(): Boolean {
        val orderDetails = _countdownState.value.orderDetailsResponse
        if(orderDetails!=null){
            if (FeatureFlags.isRemoteFeature42 && FeatureFlags.isPermanentlyEnabled03
                && orderDetails.orderPendingTime != 0L
            ) {
                return true
            }

        }
        return false
    }

    fun logReorderRejectedEvent(): Job {
        return viewModelScope.launch(defaultDispatchers.default) {
            logReorderRejectedEventUseCase.trackRejectedReOrder()
        }
    }

    fun logReorderTimeOutEvent(): Job {
        return viewModelScope.launch(defaultDispatchers.default) {
            logReorderTimeOutEventUseCase.trackTimeoutReOrder()
        }
    }

    /**
     * Sends the single selected id as loyaltyPrograms, or an empty list when nothing is selected.
     * The returned Job is not exposed.
     */
    fun reorder(cartId: String, restaurantId: Int) {
        val selectedItems=selectedIdList()
        val mPlcOrder =
            PlaceOrderRequestV2(cartId, loyaltyPrograms = selectedItems ?: emptyList())
        placeOrder(mPlcOrder, restaurantId)
    }

    /**
     * Ignores the selection entirely and returns the launch Job so callers can wait on or cancel
     * it.
     */
    fun reorderWithNewApi(cartId: String, restaurantId: Int): Job {
        val placeOrderRequest = PlaceOrderRequestV2(cartId)
        return postPlaceOrderWithNewAPIs(placeOrderRequest, restaurantId)
    }

    /**
     * Measures the time from countdownStartTime against AppConfig.timeoutMillis. With a timeout of
     * 60,000 ms and 15,500 ms elapsed, it returns 44,500 / 1000 = 44 and sets _countdownFinished
     * to false. Past the timeout, it returns 0 and sets _countdownFinished to true.
     */
    fun updateRemainingSeconds(): Long {

        return if (countdownStartTime.value == 0L)
            0L
        else {

            val diff = System.currentTimeMillis() - countdownStartTime.value
            if (diff > AppConfig.timeoutMillis)
                _countdownFinished.value = true
            else {
                _countdownFinished.value = false
            }
            if (diff > AppConfig.timeoutMillis)
                0L
            else
                (AppConfig.timeoutMillis - diff) / 1000

        }

    }

    suspend fun setCartState(state: String) {
        viewModelScope.launch {
            setCartStateUseCase.setCartState(state)
        }.join()
    }

    fun setCountdownFinished(isFinished: Boolean) {
        _countdownFinished.value = isFinished
    }

    /**
     * Selecting the current id again clears it. For example, with 5 selected, toggle(5) gives null
     * and toggle(7) gives 7.
     */
    fun toggleSelectedId(id: Int?) {
        selectedId.value = if (selectedIdFlow.value == id) null else id
    }

    fun cancelJob() {
        countdownJob?.cancel()
    }

    /**
     * Clearing _isLoadingOrder lets the next successful poll start the ticker again, if polling is
     * still running.
     */
    fun setOrderDismissed() {
        _isLoadingOrder.value = false
        _isOrderDismissed.value = true
    }

    /**
     * On Success only the response, error and loading fields are copied. Failure replaces the
     * whole state with the error, and Empty marks the state as loading with no response.
     */
    fun cancelOrder(orderId: Int) {
        viewModelScope.launch(defaultDispatchers.default) {
            cancelOrderUseCase.cancelOrder(orderId).collect { outcome ->
                when (outcome) {
                    is Outcome.Success -> {
                        _cancelOrderState.value = _cancelOrderState.value.copy(
                            cancelOrderResponse = outcome.data,
                            error = null,
                            isLoading = false, )
                    }

                    is Outcome.Failure -> {
                        handleResult(outcome.error, {
                            _cancelOrderState.value = CancelOrderState(
                                error = outcome.error.createException().errors[DomainError.NotFound] as ApiError?,
                            )
                        }, { error ->
                            _cancelOrderState.value =
                                CancelOrderState(
                                error = error, )
                        })
                    }
                    is Outcome.Empty -> {
                        _cancelOrderState.value = _cancelOrderState.value.copy(
                            cancelOrderResponse = null,
                            error = null,
                            isLoading = true, )
                    }
                }
            }
        }
    }

    /**
     * Returns the cancel state to idle so a shown response or error is not handled twice.
     */
    fun resetCancelOrderState(){
        _cancelOrderState.value = _cancelOrderState.value.copy(
            error = null,
            isLoading = false,
            cancelOrderResponse = null)
    }

    // Maps the order status code to the cart state, then stops polling
    private suspend fun checkOrderState(orderState: String, end: Boolean) {

        // "A", "D", "J" and "T" also clear the stored place-order request, and only "J" clears the
        // order id. "O" and any unlisted code change only the cart state. "H" and "N" leave
        // polling running until end is true, and then set the time-out state.
        when (orderState) {
            "A" -> {
                setCartState("STATE_ACCEPTED")
                clearPlaceOrderRequest()
                cancelJob()
            }

            "D" -> {
                setCartState("STATE_DELIVERED")
                clearPlaceOrderRequest()
                cancelJob()
            }

            "J" -> {
                setCartState("STATE_DECLINED")
                clearPlaceOrderRequest()
                clearOrderId()
                cancelJob()
            }

            "T" -> {

                setCartState("STATE_TIME_OUT")
                clearPlaceOrderRequest()
                cancelJob()
            }

            "O" -> {
                setCartState("STATE_IN_WAY")
                cancelJob()
            }
            "H", "N" -> {
                if (end) {
                    setCartState("STATE_TIME_OUT")
                    cancelJob()
                }
            }

            else -> {
                setCartState("STATE_TIME_OUT")
                cancelJob()
            }
        }
    }

    /**
     * Unlike init, this leaves the state not loading and with no details or error.
     */
    fun resetCountdownState() {
        _countdownState.value = _countdownState.value.copy(
            isLoading = false ,
            error = null,
            orderDetailsResponse = null
        )
    }

    /**
     * Replaces the state with PlaceOrderState defaults, dropping any response, error and loading
     * flag.
     */
    fun resetPlaceOrderState(){
        _placeOrderState.value = PlaceOrderState()
    }
}
