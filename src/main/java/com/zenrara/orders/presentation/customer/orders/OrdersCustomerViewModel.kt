/*
 * Holds the customer's paged order list and its navigation targets in a single state flow, which
 * the UI observes through stateHolder. UI events enter through onEvent, which routes each one to a
 * private handler. A handler either changes the filter, resets the list and reloads, or sets or
 * clears a navigation field. loadMore is the only path to the repository: it marks the list as
 * loading, cancels any earlier request, collects the result on a background dispatcher and folds
 * success or failure back into the state. The filter and the page are read when the request is
 * built, so handlers set them before calling loadMore.
 */
package com.zenrara.orders.presentation.customer.orders

import com.zenrara.analytics.AnalyticsManager
import com.zenrara.branches.domain.model.ProductType
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.orders.data.repository.OrdersRepositoryImpl
import com.zenrara.orders.domain.model.customer.OrderCustomerDetails.OrderState
import com.zenrara.orders.domain.model.customer.OrderCustomerType
import com.zenrara.orders.presentation.customer.orders.data.OrderCustomerDetailsMapper
import com.zenrara.orders.presentation.customer.orders.data.OrdersListEvent
import com.zenrara.orders.presentation.customer.orders.data.OrdersViewState
import com.zenrara.orders.presentation.customer.orders.data.UiOrderItem
import com.pridarex.kmmcommons.utils.asForwardingFlow
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class OrdersCustomerViewModel : BaseViewModel() {

    // Order status filter passed to the repository; null loads every order
    private var filter: Int? = null

    // Request for the page currently being loaded
    private var loadJob: Job? = null

    /**
     * The repository and the mapper below are both created on first access rather than when the
     * view model is constructed.
     */
    private val repository by lazy { OrdersRepositoryImpl() }
    /**
     * Converts each order in a successful response before it is appended to the list.
     */
    private val dataSource by lazy { OrderCustomerDetailsMapper() }

    /**
     * Holds all screen state, and every handler below changes it only through update.
     */
    private val uiState = MutableStateFlow(OrdersViewState())
    /**
     * Read-only view of uiState for the UI to observe.
     */
    val stateHolder = uiState.asForwardingFlow()

    /**
     * Constructing the view model at once requests the first page and logs that the orders tab was
     * opened.
     */
    init {
        loadMore()
        AnalyticsManager.trackEvent("My Orders Tab Clicked")
    }

    /**
     * Restarts the list from a reset state but keeps the current filter.
     */
    private fun refresh() {
        uiState.update {
            it.copy(
                ordersListState = it.ordersListState.reset(),
            )
        }
        loadMore()
    }

    /**
     * Switches to filter 1 and reloads. The list state is reset before loadMore, so the request
     * reads the reset page and canLoadMore rather than the values left by the previous filter.
     */
    private fun selectActive() {
        filter = 1
        uiState.update {
            uiState.value.copy(
                ordersListState = it.ordersListState.reset(),
            )
        }
        loadMore()
    }

    /**
     * Uses the same reset-and-reload sequence as selectActive, but with no filter, so every order
     * is requested.
     */
    private fun selectAll() {
        filter = null
        uiState.update {
            uiState.value.copy(
                ordersListState = it.ordersListState.reset(),
            )
        }
        loadMore()
    }

    /**
     * Uses the same reset-and-reload sequence, with filter 2.
     */
    private fun selectPast() {
        filter = 2
        uiState.update {
            uiState.value.copy(
                ordersListState = it.ordersListState.reset(),
            )
        }
        loadMore()
    }

    /**
     * Clears both error kinds together. The actions on both error objects built in loadMore call
     * this.
     */
    private fun clearError() {
        uiState.update {
            uiState.value.copy(
                error = null,
                authException = null,
            )
        }
    }

    /**
     * setLoading clears canLoadMore, so a second call made while a page is in flight returns here
     * without sending another request.
     */
    private fun loadMore() {
        if(uiState.value.ordersListState.canLoadMore) {
            uiState.update {
                // Only the first page sets isLoading, the whole-screen flag. Later pages show
                // loading only through the list state, so page 1 sets both while page 3 sets only
                // the list state.
                if(it.ordersListState.page == 1) {
                    uiState.value.copy(
                        ordersListState = it.ordersListState.setLoading(),
                        isLoading = true
                    )
                } else {
                    uiState.value.copy(
                        ordersListState = it.ordersListState.setLoading(),
                    )
                }
            }
            // Any earlier request is cancelled, so only one result stream writes to the state at a
            // time.
            loadJob?.cancel()
            // filter and page are read inside the coroutine when the request is built, so they
            // carry the values set just before this call.
            loadJob = viewModelScope.launch(Dispatchers.Default) {
                // Each emitted result is folded into the state as it arrives, until the
                // repository's flow completes or loadJob is cancelled.
                repository.getCustomerOrders(
                    state = filter,
                    page = uiState.value.ordersListState.page,
                ).collect { result ->
                    when(result) {
                        is NetworkResult.NetworkError -> {
                            // A failure keeps the items already loaded and records the message on
                            // the list, with an empty string when the error has none. It sets
                            // exactly one of authException or error, depending on the error type,
                            // and clears isLoading and isEmpty.
                            uiState.update { state ->
                                uiState.value.copy(
                                    ordersListState = state.ordersListState.withError(
                                        message = result.error.message ?: ""
                                    ) {
                                        // This is the list's own retry. It only sends a request if
                                        // canLoadMore is true when it runs.
                                        loadMore()
                                    },
                                    authException = if(result.error is AuthenticationException) {
                                        // Authentication failures are rebuilt with both actions
                                        // clearing the errors, and in this case error stays null.
                                        AuthenticationException(
                                            message = (result.error as AuthenticationException).message,
                                            positiveAction = {
                                                clearError()
                                            }
                                        ) {
                                            clearError()
                                        }
                                    } else {
                                        null
                                    },
                                    error = if(result.error !is AuthenticationException) {
                                        // Any other failure becomes an ErrorInfo. Its retry clears
                                        // the errors, re-enables loading and calls loadMore, while
                                        // its dismiss only clears the errors.
                                        ErrorInfo(
                                            message = result.error.message ?: "",
                                            onRetry = {
                                                clearError()
                                                // setLoading turned canLoadMore off; the failed page is asked for again.
                                                uiState.update { it.copy(ordersListState = it.ordersListState.copy(canLoadMore = true)) }
                                                loadMore()
                                            }
                                        ) {
                                            clearError()
                                        }
                                    } else {
                                        null
                                    },
                                    isLoading = false,
                                    isEmpty = false
                                )
                            }
                        }
                        is NetworkResult.NetworkSuccess -> {
                            // The mapped items are appended, and the response's canLoadMore
                            // decides whether another page may be requested. isEmpty is checked
                            // against the list before this page is added. An empty first page
                            // gives true, while an empty page after 20 loaded items gives false.
                            uiState.update { state ->
                                uiState.value.copy(
                                    ordersListState = state.ordersListState.appendPage(
                                        list = result.data.data.map { dataSource.mapDetails(it) },
                                        hasMore = result.data.canLoadMore
                                    ),
                                    authException = null,
                                    error = null,
                                    isEmpty = result.data.data.isEmpty() && uiState.value.ordersListState.data.isEmpty(),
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
     * Only TYPE_TWO orders open the branch as digital.
     */
    private fun selectOrder(branchId: Long, orderCustomerType: OrderCustomerType) {
        // Sets the branch navigation target, which stays set until clearSelection nulls it.
        uiState.update {
            uiState.value.copy(
                navigateToBranch = OrdersViewState.NavigateToBranchArgs(
                    branchId = branchId,
                    isDigital = orderCustomerType.id == OrderCustomerType.TYPE_TWO
                )
            )
        }
    }

    /**
     * Removes the branch target set by selectOrder.
     */
    private fun clearSelection() {
        uiState.update { uiState.value.copy(navigateToBranch = null) }
    }

    /**
     * Sets the order details target and logs the click under one of two event names.
     */
    private fun onOrderClicked(uiOrderItem: UiOrderItem) {
        uiState.update {
            uiState.value.copy(
                navigateToOrderDetails = uiOrderItem.orderId
            )
        }

        // NEW, ACCEPTED, READY and OUT_FOR_DELIVERY count as active. Any other state, for example
        // DELIVERED or CANCELED, is logged as a history click.
        if(uiOrderItem.orderCustomerStatus.orderState == OrderState.NEW
            || uiOrderItem.orderCustomerStatus.orderState == OrderState.ACCEPTED
            || uiOrderItem.orderCustomerStatus.orderState == OrderState.READY
            || uiOrderItem.orderCustomerStatus.orderState == OrderState.OUT_FOR_DELIVERY
        ) {
            AnalyticsManager.trackEvent(
                "Active Order tab Clicked",
                mapOf("Order ID" to uiOrderItem.orderId.toString())
            )
        } else {
            AnalyticsManager.trackEvent(
                "History tab Clicked",
                mapOf("Order ID" to uiOrderItem.orderId.toString())
            )
        }
    }

    /**
     * Removes the details target set by onOrderClicked.
     */
    private fun clearDetails() {
        uiState.update { uiState.value.copy(navigateToOrderDetails = null) }
    }

    /**
     * The product is opened as DIGITAL for TYPE_TWO orders and as PHYSICAL otherwise.
     */
    private fun selectProduct(
        uiOrderProductItem: UiOrderItem.UiOrderProductItem,
        orderCustomerType: OrderCustomerType
    ) {
        // The branch and product ids come from the clicked product item, not from the order.
        uiState.update {
            uiState.value.copy(
                navigateToProduct = OrdersViewState.NavigateToProductArgs(
                    branchId = uiOrderProductItem.branchId,
                    productId = uiOrderProductItem.itemId,
                    productType = if(orderCustomerType.id == OrderCustomerType.TYPE_TWO) ProductType.DIGITAL else ProductType.PHYSICAL
                )
            )
        }
    }

    /**
     * Removes the product target set by selectProduct.
     */
    private fun clearProduct() {
        uiState.update { uiState.value.copy(navigateToProduct = null) }
    }

    /**
     * This is the only public entry point for UI actions. Each event maps to exactly one private
     * handler, and OnRetry is the only event that calls loadMore directly.
     */
    fun onEvent(event: OrdersListEvent) {
        when(event) {
            is OrdersListEvent.OnBack -> clearSelection()
            is OrdersListEvent.OnBranchClicked -> {
                selectOrder(
                    branchId = event.branchId,
                    orderCustomerType = event.orderCustomerType,
                )
            }
            is OrdersListEvent.OnDismissError -> selectPast()
            is OrdersListEvent.OnFilter -> selectActive()
            is OrdersListEvent.OnLoadMore -> clearDetails()
            is OrdersListEvent.OnOrderClicked -> onOrderClicked(event.uiOrderItem)
            is OrdersListEvent.OnProductClicked -> {
                selectProduct(
                    uiOrderProductItem = event.uiOrderProductItem,
                    orderCustomerType = event.orderCustomerType
                )
            }
            is OrdersListEvent.OnRefresh -> clearProduct()
            is OrdersListEvent.OnRetry -> loadMore()
            is OrdersListEvent.OnSearch -> refresh()
            is OrdersListEvent.OnSortChanged -> selectAll()
        }
    }
}
