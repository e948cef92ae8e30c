/*
 * Drives a loading screen that polls an order's partner details until the order completes or
 * fails. On creation, the view model starts polling for the saved order id. Every action,
 * including its own request to navigate, passes through onEvent. Only one polling coroutine runs
 * at a time, and it writes its results into a state flow. A completed order also sends a one-shot
 * navigation effect through a channel. Polling stops on completion, on either failure status, on a
 * Failure outcome, on StopPrePaymentCompressed, or when the view model scope is cancelled.
 */
package net.fendevik.cart.prePaymentLoading.presentation.manipulation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.fendevik.cart.prePaymentLoading.domain.useCase.GetPartnerOrderDetailsUseCase
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.util.DefaultDispatchers

class PrePaymentLoadingViewModel(
    private val partnerOrderDetailsUseCase: GetPartnerOrderDetailsUseCase,
    private val defaultDispatchers: DefaultDispatchers,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Only cancelPolling clears this, so it may still refer to a job that has already cancelled
     * itself.
     */
    private var pollingJob: Job? = null
    private val mutableState = MutableStateFlow(PrePaymentLoadingState())
    val state = mutableState.asStateFlow()

    /**
     * This is a default rendezvous channel: send suspends until the screen collects. receiveAsFlow
     * hands each effect to a single collector, so the effect is not replayed.
     */
    private val eventChannel = Channel<NavigationEffect>()
    val events = eventChannel.receiveAsFlow()

    init {
        // The let block returns Unit, which is never null, so the fallback runs only when no
        // orderId was saved. In that case, polling starts with id 0.
        savedStateHandle.get<Int>("orderId")?.let {
            onEvent(PrePaymentLoadingIntent.CallPrePaymentCompressed(it))
        } ?: onEvent(PrePaymentLoadingIntent.CallPrePaymentCompressed(0))
    }

    // Polls the partner order details every 5 seconds until a final status is reached.
    private fun callPartnerOrderCompressed(orderId: Int) {
        // Cancels any earlier poll, so repeated CallPrePaymentCompressed intents never leave two
        // loops writing to the same state.
        cancelPolling()

        pollingJob = viewModelScope.launch(defaultDispatchers.io) {
            while (true) {
                try {
                    // Each pass collects the whole flow from the use case. The loop then waits
                    // five seconds before the next request, so a pass that reports no final status
                    // simply leads to another request.
                    partnerOrderDetailsUseCase.execute(orderId.toString()).collect { outcome ->
                        when (outcome) {
                            is Outcome.Success -> {
                                // Any status other than the three named below, or null data,
                                // leaves state unchanged and polling continues.
                                val orderDetails = outcome.data
                                if (orderDetails?.orderStatus == "Completed") {
                                    // cancel() cancels this polling coroutine, but cancellation is
                                    // cooperative. The state update and the navigation request
                                    // below still run, and the loop ends at its next suspension,
                                    // such as the delay.
                                    cancel()
                                    mutableState.update {
                                        it.copy(
                                            partnerOrderDetails = outcome.data,
                                            isLoading = false,
                                            error = null,
                                        )
                                    }

                                    // Navigation is launched separately in viewModelScope, so it
                                    // is not cancelled along with the polling job.
                                    onEvent(PrePaymentLoadingIntent.Navigate)
                                } else if (orderDetails?.orderStatus == "PaymentFailed" ||
                                    orderDetails?.orderStatus == "PlaceOrderFailed"
                                ) {
                                    // The failure status itself, for example PaymentFailed,
                                    // becomes the error text in state.
                                    cancel()
                                    mutableState.update {
                                        it.copy(
                                            partnerOrderDetails = null,
                                            isLoading = false,
                                            error = orderDetails.orderStatus,
                                        )
                                    }
                                }
                            }

                            is Outcome.Failure -> {
                                mutableState.update {
                                    it.copy(
                                        partnerOrderDetails = null,
                                        isLoading = false,
                                        error = outcome.error.errorText,
                                    )
                                }

                                cancel()
                            }

                            // Empty keeps the screen loading and does not stop polling; the next
                            // request follows after the delay.
                            Outcome.Empty -> {
                                mutableState.update {
                                    it.copy(
                                        partnerOrderDetails = null,
                                        isLoading = true,
                                        error = null,
                                    )
                                }
                            }
                        }
                    }
                } catch (e: CancellationException) {
                    // Rethrowing cancellation lets cancel() or cancelPolling actually end the
                    // loop, instead of being reported as an error.
                    throw e
                } catch (e: Exception) {
                    // Other exceptions set an error but keep the existing details, and the loop
                    // keeps polling. A later Completed status can therefore still clear the error
                    // and navigate.
                    mutableState.update {
                        it.copy(
                            isLoading = false,
                            error = e.message,
                        )
                    }
                }

                delay(5000)
            }
        }
    }

    private fun navigateTo() {
        // Sending inside a new coroutine lets the caller continue while send waits for a
        // collector.
        viewModelScope.launch {
            eventChannel.send(NavigationEffect.NavigateToNextScreen)
        }
    }

    private fun cancelPolling() {
        pollingJob?.cancel()
        pollingJob = null
    }

    /**
     * This is the single entry point for intents, both from the screen and from the view model's
     * own init and polling code.
     */
    fun onEvent(event: PrePaymentLoadingIntent) {
        when (event) {
            is PrePaymentLoadingIntent.CallPrePaymentCompressed -> {
                callPartnerOrderCompressed(event.orderId)
            }

            PrePaymentLoadingIntent.StopPrePaymentCompressed -> cancelPolling()

            PrePaymentLoadingIntent.Navigate -> navigateTo()
        }
    }
}
