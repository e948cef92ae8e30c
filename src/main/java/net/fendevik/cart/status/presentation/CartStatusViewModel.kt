/*
 * Places orders through either of two order use cases and loads the saved request, restaurant and
 * selected card for the status screen, exposing everything as Compose state. placeOrder and
 * umcPlaceOrder each launch a coroutine that feeds the order flow into an inner collector, which
 * rewrites the shared placeOrderState and, on success, persists the request through
 * setPlaceOrderRequest. The three loaders suspend by joining a launched job, so a caller resumes
 * only once the underlying flow completes. Both order paths write the same placeOrderState, so the
 * latest emission from either call wins.
 */
package net.fendevik.cart.status.presentation

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import net.fendevik.cart.countdown.domain.usecase.SetCountdownStartTimeUseCase
import net.fendevik.cart.payment.data.remote.model.request.PlaceOrderRequest
import net.fendevik.cart.payment.data.remote.model.request.UmcPlaceOrderRequest
import net.fendevik.cart.payment.domain.model.MadaCard
import net.fendevik.cart.payment.domain.model.PlaceOrderResponse
import net.fendevik.cart.payment.domain.usecase.GetCardUseCase
import net.fendevik.cart.payment.domain.usecase.PlaceOldOrderUseCase
import net.fendevik.cart.payment.domain.usecase.SetOrderIdUseCase
import net.fendevik.cart.payment.domain.usecase.SetPlaceOrderRequestUseCase
import net.fendevik.cart.payment.domain.usecase.UmcPlaceOrderUseCase
import net.fendevik.cart.payment.presentation.states.PlaceOrderState
import net.fendevik.cart.status.domain.usecase.GetPlaceOrderRequestUseCase
import net.fendevik.cart.status.domain.usecase.GetRestaurantUseCase
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.DomainError

class CartStatusViewModel(
    private val getCardUseCase: GetCardUseCase,
    private val setOrderIdUseCase: SetOrderIdUseCase,
    private val placeOldOrderUseCase: PlaceOldOrderUseCase,
    private val getRestaurantUseCase: GetRestaurantUseCase,
    private val getPlaceOrderRequestUseCase: GetPlaceOrderRequestUseCase,
    private val setPlaceOrderRequestUseCase: SetPlaceOrderRequestUseCase,
    private val setCountdownStartTimeUseCase: SetCountdownStartTimeUseCase,
    private val umcPlaceOrderUseCase: UmcPlaceOrderUseCase
) : ViewModel() {
    /**
     * Filled by getPlaceOrderRequest. Each emission sets only this or _umcPlaceOrderRequest,
     * chosen by type, and the other keeps its earlier value, null at first.
     */
    private val _placeOrderRequest = mutableStateOf<PlaceOrderRequest?>(null)
    val placeOrderRequest: State<PlaceOrderRequest?> = _placeOrderRequest

    private val _umcPlaceOrderRequest = mutableStateOf<UmcPlaceOrderRequest?>(null)
    val umcPlaceOrderRequest: State<UmcPlaceOrderRequest?> = _umcPlaceOrderRequest

    /**
     * Each emission builds a fresh PlaceOrderState with one named argument, so nothing from the
     * earlier state carries over. A success, for example, clears isLoading.
     */
    private val _placeOrderState = mutableStateOf(PlaceOrderState())
    val placeOrderState: State<PlaceOrderState> = _placeOrderState

    private val _selectedCard = mutableStateOf<MadaCard?>(null)
    val selectedCard: State<MadaCard?> = _selectedCard

    private val _restaurant = mutableStateOf<CartRestaurant?>(null)
    val restaurant: State<CartRestaurant?> = _restaurant

    // region Local Usecases
    fun placeOrder(placeOrderRequest: PlaceOrderRequest) = viewModelScope.launch {
        // collect suspends until the flow ends. Calling placeOrder twice starts two coroutines
        // that both write placeOrderState.
        placeOldOrderUseCase.placeOldOrder(placeOrderRequest).collect(PlaceOrderCollector(placeOrderRequest))
    }

    fun umcPlaceOrder(umcPlaceOrderRequest: UmcPlaceOrderRequest) = viewModelScope.launch {
        umcPlaceOrderUseCase.placeOrder(umcPlaceOrderRequest).collect(UmcPlaceOrderCollector(umcPlaceOrderRequest))
    }

    /**
     * Keeps the request it was built with, so a successful result can persist that exact request.
     */
    private inner class PlaceOrderCollector(private val placeOrderRequest: PlaceOrderRequest) :
        FlowCollector<Outcome<PlaceOrderResponse>> {
        override suspend fun emit(value: Outcome<PlaceOrderResponse>) {
            when (value) {
                is Outcome.Empty -> _placeOrderState.value = PlaceOrderState(isLoading = true)

                is Outcome.Success -> {
                    _placeOrderState.value = PlaceOrderState(placeOrderResponse = value.data)
                    // Runs only after the response is published. The write is launched separately,
                    // so it may finish after emit returns.
                    setPlaceOrderRequest(placeOrderRequest)
                }

                is Outcome.Failure -> handleResult(
                    value.error,
                    { errors ->
                        _placeOrderState.value =
                            PlaceOrderState(error = errors[DomainError.NotFound])
                    },
                    { error -> _placeOrderState.value = PlaceOrderState(error = error) }
                )
            }
        }
    }

    /**
     * Same state transitions as PlaceOrderCollector, but a success persists the UMC request
     * instead.
     */
    private inner class UmcPlaceOrderCollector(private val umcPlaceOrderRequest: UmcPlaceOrderRequest) :
        FlowCollector<Outcome<PlaceOrderResponse>> {
        override suspend fun emit(value: Outcome<PlaceOrderResponse>) {
            when (value) {
                is Outcome.Empty -> _placeOrderState.value = PlaceOrderState(isLoading = true)

                is Outcome.Success -> {
                    _placeOrderState.value = PlaceOrderState(placeOrderResponse = value.data)
                    setPlaceOrderRequest(umcPlaceOrderRequest)
                }

                is Outcome.Failure -> handleResult(
                    value.error,
                    { errors ->
                        _placeOrderState.value =
                            PlaceOrderState(error = errors[DomainError.NotFound])
                    },
                    { error -> _placeOrderState.value = PlaceOrderState(error = error) }
                )
            }
        }
    }

    /**
     * Runs in viewModelScope, so it is cancelled with the ViewModel, while join makes the caller
     * wait. If the flow never completes, the caller never resumes.
     */
    suspend fun getPlaceOrderRequest() = viewModelScope.launch {
        getPlaceOrderRequestUseCase().collect { placeOrderRequest ->
            when (placeOrderRequest) {
                is UmcPlaceOrderRequest -> {
                    _umcPlaceOrderRequest.value = placeOrderRequest
                }

                else -> {
                    // Every value that is not a UmcPlaceOrderRequest is cast to PlaceOrderRequest.
                    _placeOrderRequest.value = placeOrderRequest as PlaceOrderRequest
                }
            }

        }
    }.join()

    /**
     * Same launch-then-join pattern as getPlaceOrderRequest. An emission that maps to null leaves
     * the previously published restaurant in place.
     */
    suspend fun getRestaurant() = viewModelScope.launch {
        getRestaurantUseCase().collect { restaurantDto ->
            // Only restaurants that map to a cart restaurant are published
            restaurantDto.toCartRestaurant()?.let { cartRestaurant ->
                _restaurant.value = cartRestaurant
            }
        }
    }.join()

    suspend fun getSelectedCard() = viewModelScope.launch {
        // Suspends the caller until the card flow completes.
        getCardUseCase.getCard().collect(SelectedCardCollector())
    }.join()

    /**
     * Returns at once. The start time is stored in a coroutine that is not awaited.
     */
    fun setCountdownTime(countdownTime: Long) {
        viewModelScope.launch {
            setCountdownStartTimeUseCase.setStartTime(countdownTime)
        }
    }
    // endregion Local Usecases

    fun setOrderId(orderId: Int) {
        // Not awaited, like setCountdownTime, so callers cannot tell when the id has been stored.
        viewModelScope.launch {
            setOrderIdUseCase.setOrderId(orderId)
        }
    }

    /**
     * Publishes every emitted card, including null, so a null emission clears an earlier
     * selection.
     */
    private inner class SelectedCardCollector : FlowCollector<MadaCard?> {
        override suspend fun emit(value: MadaCard?) {
            _selectedCard.value = value
        }
    }

    /**
     * Takes Any because both request kinds are stored through it. getPlaceOrderRequest later tells
     * the two apart by runtime type.
     */
    private fun setPlaceOrderRequest(placeOrderRequest: Any) {
        viewModelScope.launch {
            setPlaceOrderRequestUseCase.setPlaceOrderRequest(placeOrderRequest)
        }
    }


}
