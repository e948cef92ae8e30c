/*
 * Drives a customer's order-tracking screen. onEvent turns UI actions into changes of one
 * TrackOrderState held in _state, which observers read through state. A GetOrderDetails action
 * starts a loop that fetches the order and maps it for display. Once a driver id is present, it
 * also streams that driver's location into the same state. Network failures from either stream
 * become either an authentication error or a general ErrorInfo, and both buttons of each call
 * clearErrors. The other actions only toggle the call-driver and WhatsApp flags, and calling the
 * driver also sends an analytics event.
 */
package com.zenrara.orders.presentation.customer.trackOrder

import com.zenrara.analytics.AnalyticsManager
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.location.presentation.data.MapState
import com.zenrara.orders.data.repository.OrdersRepositoryImpl
import com.zenrara.orders.presentation.customer.trackOrder.data.TrackOrderAction
import com.zenrara.orders.presentation.customer.trackOrder.data.TrackOrderMapper
import com.zenrara.orders.presentation.customer.trackOrder.data.TrackOrderState
import com.pridarex.kmmcommons.utils.asForwardingFlow
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TrackOrderViewModel : BaseViewModel() {

    /**
     * Created on first use, so no repository is built until order details are requested; the order
     * poll and the driver stream share this one instance.
     */
    private val ordersRepository: OrdersRepositoryImpl by lazy {
        OrdersRepositoryImpl()
    }

    private val trackOrderMapper: TrackOrderMapper by lazy {
        TrackOrderMapper()
    }

    /**
     * The screen's whole state; every method here changes it only through update, which applies
     * each copy to the latest value.
     */
    private val _state: MutableStateFlow<TrackOrderState> =
        MutableStateFlow(TrackOrderState())

    val state = _state.asForwardingFlow()

    /**
     * isLoading is set before launching so the UI shows loading during the first fetch; each call
     * launches a separate polling loop.
     */
    private fun getOrderDetails(orderId: Long) {
        _state.update {
            it.copy(
                isLoading = true
            )
        }

        viewModelScope.launch {
            // Polls the order every 5 seconds while it can still be tracked
            while (_state.value.canTrackOrder) {
                // Each round collects the repository flow to completion before the delay, so
                // rounds within one loop never overlap.
                ordersRepository.getCustomerOrdersById(orderId = orderId).collect { details ->
                    when (details) {
                        is NetworkResult.NetworkError -> {
                            // Errors do not end the loop: canTrackOrder keeps the value from the
                            // last successful response.
                            _state.update {
                                val exception = details.error
                                it.copy(
                                    isLoading = false,
                                    authException = if (exception is AuthenticationException) {
                                        // After a failure exactly one of authException and error
                                        // is non-null; the exception is rebuilt with the same
                                        // message so its buttons can clear the error state.
                                        AuthenticationException(
                                            exception.message,
                                            positiveAction = {
                                                clearErrors()
                                            },
                                            negativeAction = {
                                                clearErrors()
                                            }
                                        )
                                    } else {
                                        null
                                    },
                                    error = if (exception !is AuthenticationException) {
                                        // A missing message becomes an empty string.
                                        ErrorInfo(exception.message ?: "", {
                                            clearErrors()
                                        }, {
                                            clearErrors()
                                        })
                                    } else {
                                        null
                                    }
                                )
                            }
                        }

                        is NetworkResult.NetworkSuccess -> {
                            // isLoading is cleared here only when no driver is assigned; otherwise
                            // it stays true until a driver location or an error arrives.
                            _state.update {
                                // For example, with isLoading true and no driverId it becomes
                                // false, while with driverId "d1" it stays true; once false it
                                // never turns true here. canTrackOrder from this response decides
                                // whether the loop runs another round.
                                it.copy(
                                    isLoading = it.isLoading && details.data.dispatchDriverDetails?.driverId != null,
                                    data = trackOrderMapper.toTrackOrderDetails(domain = details.data),
                                    canTrackOrder = details.data.canTrackOrder
                                )
                            }
                            // This runs on every successful round, so each round that carries a
                            // driver id launches another trackDriver collection alongside the
                            // earlier ones.
                            details.data.dispatchDriverDetails?.driverId?.let { driverId ->
                                trackDriver(driverId = driverId)
                            }
                        }
                    }
                }

                // The delay follows the fetch, so a response with canTrackOrder false ends polling
                // only after this wait.
                delay(5000)
            }
        }
    }

    /**
     * Launches its own coroutine and returns at once; driver errors are split into authException
     * or error in the same way as in the order poll.
     */
    private fun trackDriver(
        driverId: String,
    ) {
        viewModelScope.launch {
            ordersRepository.trackDriver(driverId = driverId).collect { response ->
                when (response) {
                    is NetworkResult.NetworkError -> {
                        _state.update {
                            val exception = response.error
                            it.copy(
                                isLoading = false,
                                authException = if (exception is AuthenticationException) {
                                    AuthenticationException(
                                        exception.message,
                                        positiveAction = {
                                            clearErrors()
                                        },
                                        negativeAction = {
                                            clearErrors()
                                        }
                                    )
                                } else {
                                    null
                                },
                                error = if (exception !is AuthenticationException) {
                                    ErrorInfo(exception.message ?: "", {
                                        clearErrors()
                                    }, {
                                        clearErrors()
                                    })
                                } else {
                                    null
                                }
                            )
                        }
                    }

                    is NetworkResult.NetworkSuccess -> {
                        // The map is centred on the driver only while it still has its default position
                        if (_state.value.mapPosition == MapState.defaultPosition) {
                            // The first location sets both the camera position and the driver
                            // marker.
                            _state.update {
                                it.copy(
                                    mapPosition = response.data,
                                    driverLocation = response.data,
                                    isLoading = false
                                )
                            }
                        } else {
                            // Later locations move only the driver marker and leave mapPosition
                            // where it is.
                            _state.update {
                                it.copy(
                                    driverLocation = response.data,
                                    isLoading = false
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Single entry point from the UI: Refresh clears and Retry sets isCallDriverClicked, Dismiss
     * clears and Cancel sets isWhatsAppClicked, and GetOrderDetails starts polling.
     */
    fun onEvent(event: TrackOrderAction) {
        when (event) {
            is TrackOrderAction.Refresh -> resetCallDriver()
            is TrackOrderAction.Retry -> callDriver()

            is TrackOrderAction.GetOrderDetails -> getOrderDetails(event.orderId)

            is TrackOrderAction.Cancel -> showWhatsApp()
            is TrackOrderAction.Dismiss -> resetWhatsApp()
        }
    }

    private fun callDriver() {
        _state.update {
            it.copy(
                isCallDriverClicked = true
            )
        }

        // This runs after the update, so it reads the current data; if data or its driverId is
        // null, toString sends the text "null" as the Driver ID.
        AnalyticsManager.trackEvent(
            eventName = "Call Driver Clicked",
            eventProperties = mapOf(
                "Driver ID" to _state.value.data?.driverId.toString()
            )
        )
    }

    /**
     * Resetting lets a later Retry emit a change, since a StateFlow does not emit a value equal to
     * its current one.
     */
    private fun resetCallDriver() {
        _state.update {
            it.copy(
                isCallDriverClicked = false
            )
        }
    }

    private fun showWhatsApp() {
        _state.update {
            it.copy(
                isWhatsAppClicked = true
            )
        }
    }

    /**
     * Counterpart of showWhatsApp, needed for the same reason as resetCallDriver.
     */
    private fun resetWhatsApp() {
        _state.update {
            it.copy(
                isWhatsAppClicked = false
            )
        }
    }

    /**
     * Used as both the positive and the negative action of every error built here, so either
     * button dismisses both kinds of error at once.
     */
    private fun clearErrors() {
        _state.update {
            it.copy(
                authException = null,
                error = null
            )
        }
    }
}
