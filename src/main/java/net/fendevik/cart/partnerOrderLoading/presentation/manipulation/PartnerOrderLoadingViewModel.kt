/*
 * Polls one partner order's status and turns the results into screen state and a one-shot
 * navigation event. Construction reads the order id and starts polling at once, and handleEvent is
 * the single entry point for starting, stopping or navigating. Each new poll cancels the previous
 * one before it launches. Polling ends on a terminal status, a failure result or an explicit
 * cancel; otherwise the use case is collected again every five seconds.
 */
package net.fendevik.cart.partnerOrderLoading.presentation.manipulation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.receiveAsFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.fendevik.cart.partnerOrderLoading.domain.PartnerOrderStatus
import net.fendevik.cart.partnerOrderLoading.domain.useCase.GetPartnerOrderDetailsUseCase
import net.fendevik.core.shareddomain.ErrorInfo
import net.fendevik.core.shareddomain.SharedResult
import net.fendevik.core.util.DispatcherProvider

class PartnerOrderLoadingViewModel(
    private val partnerOrderDetailsUseCase: GetPartnerOrderDetailsUseCase,
    private val defaultDispatchers: DispatcherProvider,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Handle to the current polling loop, kept so a new LoadOrder or CancelPolling can stop it.
     */
    private var pollingJob: Job? = null
    private val state = MutableStateFlow(PartnerOrderUiState())
    val uiState = state.asStateFlow()

    /**
     * A default rendezvous channel: send suspends until a collector of events receives it, and
     * each navigation event reaches only one collector instead of being replayed like uiState.
     */
    private val eventChannel = Channel<PartnerOrderNavigation>()
    val events = eventChannel.receiveAsFlow()

    init {
        // A missing orderId argument falls back to 0, and that id is still polled rather than
        // rejected.
        val orderId = savedStateHandle.get<Int>("orderId") ?: 0
        handleEvent(PartnerOrderEvent.LoadOrder(orderId = orderId))
    }

    fun handleEvent(event: PartnerOrderEvent) {
        when (event) {
            is PartnerOrderEvent.LoadOrder -> callPartnerOrderCompressed(event.orderId)
            PartnerOrderEvent.CancelPolling -> cancelJob()
            is PartnerOrderEvent.NavigateToOrder -> navigateTo()
        }
    }

    private fun callPartnerOrderCompressed(orderId: Int) {
        // Cancelling first stops two loops from writing state for the same screen after a repeated
        // LoadOrder.
        cancelJob()
        pollingJob = viewModelScope.launch(defaultDispatchers.default) {
            // Polls the order every 5 seconds until the job is cancelled.
            while (true) {
                // The try covers one collection only, so a thrown error ends this round but not
                // the loop, and the next attempt follows the delay.
                try {
                    partnerOrderDetailsUseCase(orderId = orderId.toString()).collect { result ->
                        when (result) {
                            // Loading clears any earlier order and error, so each round that emits
                            // Loading briefly shows a bare loading state.
                            SharedResult.Loading -> state.update {
                                it.copy(
                                    isLoading = true,
                                    order = null,
                                    errorMessage = null
                                )
                            }

                            is SharedResult.Failure<*> -> {
                                state.update {
                                    it.copy(
                                        isLoading = false,
                                        order = null,
                                        errorMessage = (result.value as ErrorInfo).message
                                    )
                                }
                                // cancel() targets this polling coroutine itself; the state update
                                // above has already run, and the loop stops at its next suspension
                                // point.
                                cancel()
                            }

                            is SharedResult.Success<*> -> {
                                // A null payload, or any status not matched below, leaves state
                                // unchanged, and the loop polls again after the delay.
                                val order = (result.value as PartnerOrderStatus?) ?: return@collect
                                when (order.status) {
                                    "Completed" -> {
                                        // Cancelling before the update is harmless because update
                                        // does not suspend, so the state write and the navigation
                                        // request both run before cancellation takes effect.
                                        cancel()
                                        state.update {
                                            it.copy(
                                                isLoading = false,
                                                order = order,
                                                errorMessage = null
                                            )
                                        }
                                        // The send runs in its own viewModelScope coroutine, so
                                        // cancelling this polling job does not drop the
                                        // navigation.
                                        handleEvent(PartnerOrderEvent.NavigateToOrder)
                                    }

                                    "PlaceOrderFailed", "PaymentFailed" -> {
                                        // Here the raw status string becomes the error message;
                                        // for example, a status of "PaymentFailed" shows
                                        // "PaymentFailed".
                                        cancel()
                                        state.update {
                                            it.copy(
                                                isLoading = false,
                                                order = null,
                                                errorMessage = order.status
                                            )
                                        }
                                    }

                                    else -> return@collect
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Rethrowing cancellation is what lets cancel() and cancelJob() end the
                    // while(true) loop; swallowing it would keep polling.
                    if (e is CancellationException) throw e
                    // Unlike the Failure branch, other errors keep the last order in state, and
                    // polling continues.
                    state.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = e.message
                        )
                    }
                }
                // The delay is also a suspension point, so a cancellation requested during
                // collection takes effect here at the latest.
                delay(5_000)
            }
        }
    }

    private fun navigateTo() {
        viewModelScope.launch {
            eventChannel.send(PartnerOrderNavigation.OrderCompleted)
        }
    }

    /**
     * This does nothing when no loop is running, and clearing the field lets the next LoadOrder
     * start fresh.
     */
    private fun cancelJob() {
        pollingJob?.cancel()
        pollingJob = null
    }

    companion object
}
