/*
 * Loads the signed-in user's orders when the screen opens and publishes what the screen shows as
 * one state flow. UI events enter through handleEvent, which loads, selects, clears a selection or
 * dismisses a rejected order. Every method writes to the same MutableStateFlow by copying its
 * current value, so each change touches only the fields it names. Ids of dismissed rejected orders
 * are kept in local storage as a JSON list of Long under one key. That list is read while loading
 * and appended to on dismissal. Failures become either an authentication prompt or a retryable
 * error in the state.
 */
package com.zenrara.home.presentation.activeOrders

import com.zenrara.analytics.AnalyticsManager
import com.zenrara.core.localStorage.LocalStorage
import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.home.data.repository.OrdersRepositoryImpl
import com.zenrara.home.domain.model.OrderDetails
import com.zenrara.home.presentation.activeOrders.data.ActiveOrdersEvent
import com.zenrara.home.presentation.activeOrders.data.ActiveOrdersMapper
import com.zenrara.home.presentation.activeOrders.data.ActiveOrdersViewState
import com.zenrara.home.presentation.activeOrders.data.UiActiveOrderItem
import com.pridarex.kmmcommons.logging.logError
import com.pridarex.kmmcommons.utils.asForwardingFlow
import com.pridarex.kmmcommons.utils.JSON
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

/**
 * Holds no constructor parameters, so every collaborator is created or referenced inside the
 * class.
 */
class ActiveOrdersViewModel : BaseViewModel() {

    private val ordersRepository by lazy { OrdersRepositoryImpl() }
    private val activeOrdersMapper by lazy { ActiveOrdersMapper() }
    private val localStorage by lazy {
        LocalStorage
    }
    private val sessionSource by lazy {
        SessionLocalStoreImpl()
    }

    /**
     * This is the single source of screen state, and the UI reads it through uiStateHolder.
     */
    private val _uiState = MutableStateFlow(ActiveOrdersViewState())

    val uiStateHolder = _uiState.asForwardingFlow()

    /**
     * Loading starts as soon as the view model is built, so the screen needs to send no event of
     * its own for the first fetch.
     */
    init {
        handleEvent(ActiveOrdersEvent.LoadEvent)
    }


    /**
     * Loads only when the session is logged in and the tenant is not "FENDEVIK" (case-insensitive);
     * otherwise the state is left as it is and the loader is never shown.
     */
    private fun fetchOrders() {
        // agar sessionSource mein isLoggedIn true hai and tenant fendevik nahi hai tab hi data lao
        if (sessionSource.isLoggedIn && !sessionSource.tenant.equals("FENDEVIK", ignoreCase = true)) {
            // The loader is raised before the coroutine starts, and both result branches lower it
            // again.
            _uiState.update { _uiState.value.copy(isLoading = true) }

            viewModelScope.launch {
                // Only the first page is requested, and every emitted result replaces the state
                // fields it names, so a repository that emits more than once updates the screen
                // each time.
                ordersRepository.getActiveOrders(page = 1).collect { result ->
                    when (result) {
                        is NetworkResult.NetworkError -> {
                            // An AuthenticationException fills only authException and leaves error
                            // null, while any other failure fills only error, so at most one of
                            // the two prompts is set by this branch.
                            val error = result.error
                            _uiState.update {
                                _uiState.value.copy(
                                    authException = if (error is AuthenticationException) {
                                        AuthenticationException(message = error.message,
                                            positiveAction = {
                                                resetState()
                                            },
                                            negativeAction = {
                                                resetState()
                                            })
                                    } else {
                                        null
                                    },
                                    error = if (error is AuthenticationException) {
                                        null
                                    } else {
                                        // A failure without a message still yields an ErrorInfo
                                        // with an empty message, and both its callbacks only clear
                                        // the two error fields.
                                        ErrorInfo(message = error.message ?: "",
                                            onRetry = {
                                                resetState()
                                            },
                                            onDismiss = {
                                                resetState()
                                            })
                                    },
                                    isLoading = false
                                )
                            }
                        }

                        is NetworkResult.NetworkSuccess -> {
                            // Active orders are kept whatever their age. For example, one READY
                            // order updated an hour ago still shows.
                            val all = result.data
                            val active = all.filter { order ->
                                order.orderStatus.orderState in
                                        listOf(
                                            OrderDetails.OrderState.NEW,
                                            OrderDetails.OrderState.ACCEPTED,
                                            OrderDetails.OrderState.READY,
                                            OrderDetails.OrderState.OUT_FOR_DELIVERY,
                                        )
                            }.sortedBy { it.updatedOn }
                            // updatedOn is turned into an instant using the device's current time
                            // zone before the age check. A delivered order updated 45 seconds ago
                            // is kept, and one updated 61 seconds ago is dropped. Because the age
                            // is checked only when data arrives, a kept order stays on screen
                            // until the next load.
                            val recentDelivered = all.filter { order ->
                                order.orderStatus.orderState in listOf(
                                    OrderDetails.OrderState.DELIVERED,
                                    OrderDetails.OrderState.PICKED_UP
                                )
                            }.filter {
                                (Clock.System.now() - it.updatedOn.toInstant(TimeZone.currentSystemDefault())).inWholeSeconds < 60
                            }.sortedBy { it.updatedOn }
                            // Rejected-type orders pass two filters: the stored dismissed-id list,
                            // then the same 60-second window used for delivered orders.
                            val recentRejected = all.filter { order ->
                                order.orderStatus.orderState in listOf(
                                    OrderDetails.OrderState.REJECTED,
                                    OrderDetails.OrderState.CANCELED,
                                    OrderDetails.OrderState.TIMED_OUT,
                                    OrderDetails.OrderState.NOT_DELIVERED,
                                    OrderDetails.OrderState.NOT_PICKED_UP
                                )
                            }.filterNot { order ->
                                val raw = localStorage.getString("dismissed_rejected_order_ids")
                                // The stored list is read and decoded again for each candidate
                                // order. If the stored text does not decode, the failure is logged
                                // and the order is treated as not dismissed.
                                val dismissedIds = if (raw != null) {
                                    try {
                                        JSON.decodeFromString(
                                            ListSerializer(Long.serializer()),
                                            raw
                                        )
                                    } catch (e: Exception) {
                                        raw.logError("Failed to serialize object", e)
                                        null
                                    }
                                } else {
                                    null
                                }
                                // A missing or unreadable list falls back to empty, so nothing is
                                // hidden in that case.
                                order.orderId in dismissedIds.orEmpty()
                            }
                                .filter {
                                    (Clock.System.now() - it.updatedOn.toInstant(TimeZone.currentSystemDefault())).inWholeSeconds < 60
                                }
                                .sortedBy { it.updatedOn }

                            // Each group is sorted on its own, oldest updatedOn first, so every
                            // active order comes before every recently delivered one, and those
                            // before every recently rejected one.
                            val displayOrders = active + recentDelivered + recentRejected

                            // The layout flag is false only when all three groups are empty. A
                            // successful load also clears any earlier error or authentication
                            // prompt.
                            _uiState.update {
                                _uiState.value.copy(
                                    showActiveOrdersLayout = displayOrders.isNotEmpty(),
                                    data = displayOrders.map { order ->
                                        activeOrdersMapper.map(order)
                                    },
                                    error = null,
                                    authException = null,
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
     * Sets the order id the screen should navigate to, and the id stays set until RetryEvent
     * clears it through clearSelection.
     */
    private fun selectOrder(selection: UiActiveOrderItem) {
        _uiState.update {
            _uiState.value.copy(
                navigateToOrderDetails = selection.orderId
            )
        }
        // Sends the order id as a string property with the click event.
        AnalyticsManager.trackEvent(
            "Active Order tab Clicked",
            mapOf("Order ID" to selection.orderId.toString())
        )
    }

    private fun clearSelection() {
        _uiState.update { _uiState.value.copy(navigateToOrderDetails = null) }
    }

    /**
     * Reads the stored id list, appends this order's id and writes the whole list back. For
     * example, stored [5,7] plus order 9 is saved as [5,7,9]. The same id dismissed twice is
     * stored twice.
     */
    private fun dismissRejectedOrder(selection: UiActiveOrderItem) {
        val storage = localStorage
        val raw = localStorage.getString("dismissed_rejected_order_ids")
        val dismissedIds = if (raw != null) {
            val decoded = try {
                JSON.decodeFromString(
                    ListSerializer(Long.serializer()),
                    raw
                )
            } catch (e: Exception) {
                raw.logError("Failed to serialize object", e)
                null
            }
            // Stored text that cannot be decoded is treated as an empty list, so the value written
            // back holds only the new id.
            decoded ?: emptyList()
        } else {
            emptyList()
        }
        val ids = dismissedIds + selection.orderId
        storage.putString(
            "dismissed_rejected_order_ids",
            JSON.encodeToString(ListSerializer(Long.serializer()), ids)
        )
        // The id is removed from the list on screen at once, without a reload; when data is null
        // it stays null.
        _uiState.update { current ->
            _uiState.value.copy(data = current.data?.filterNot { it.orderId == selection.orderId })
        }
    }

    /**
     * Used by every error and authentication callback, so closing or retrying a prompt only hides
     * it and starts no new load.
     */
    private fun resetState() {
        _uiState.update {
            _uiState.value.copy(authException = null, error = null)
        }
    }

    // when the event is sent to the viewModel using handleEvent function this when statement will run depending upon the event.
    fun handleEvent(event: ActiveOrdersEvent) {
        // Each LoadEvent calls fetchOrders again and launches a new collection, while any earlier
        // collection keeps running.
        when (event) {
            is ActiveOrdersEvent.OnOrderDismissed -> dismissRejectedOrder(event.uiActiveOrderItem)
            is ActiveOrdersEvent.LoadEvent -> {
                fetchOrders()
            }

            is ActiveOrdersEvent.OnOrderClicked -> selectOrder(event.uiActiveOrderItem)
            is ActiveOrdersEvent.RetryEvent -> clearSelection()
        }
    }
}
