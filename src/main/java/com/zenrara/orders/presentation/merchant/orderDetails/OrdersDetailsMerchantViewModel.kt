/*
 * Drives a merchant's order detail screen. It loads one order and refreshes it every five seconds
 * while the order is not canceled, rejected, delivered or picked up. It also sends status changes
 * and prints receipts. Each loaded order is mapped two ways and written into a details state flow,
 * and the outcome of a status change goes into a separate action state flow. Both flows carry
 * error fields that the error callbacks clear through resetState. getOrderById must run first,
 * because the refresh loop and print both read the order it stores.
 */
package com.zenrara.orders.presentation.merchant.orderDetails

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult.NetworkError
import com.zenrara.core.utilities.network.NetworkResult.NetworkSuccess
import com.zenrara.core.utilities.printer.DeviceUtils
import com.zenrara.core.utilities.printer.SunmiPrinter
import com.zenrara.orders.data.repository.OrdersRepositoryImpl
import com.zenrara.orders.data.repository.PrinterRepositoryImpl
import com.zenrara.orders.domain.mapper.merchant.toDomainOrderStatus
import com.zenrara.orders.domain.model.merchant.OrderMerchantDetails
import com.zenrara.orders.presentation.merchant.orderDetails.data.OrderMerchantDetailsMapper
import com.zenrara.orders.presentation.merchant.orderDetails.data.OrderMerchantDetailsState
import com.zenrara.orders.presentation.merchant.orderDetails.data.UpdateStatusState
import com.zenrara.orders.presentation.merchant.orders.data.MerchantOrder
import com.zenrara.orders.presentation.merchant.orders.data.OrderDetailsMapper
import com.zenrara.orders.printer.OrderReceiptPrinter
import com.pridarex.kmmcommons.utils.asForwardingFlow
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import org.koin.java.KoinJavaComponent

class OrdersDetailsMerchantViewModel : BaseViewModel() {

    /**
     * Holds the loaded order, its summary, the derived screen flags and any load error. Only this
     * class writes it, and the UI reads it through detailsStateFlow.
     */
    private val detailsState = MutableStateFlow(OrderMerchantDetailsState())
    val detailsStateFlow = detailsState.asForwardingFlow()

    /**
     * Holds the status chosen for the next updateOrder call and the result or error of that call.
     */
    private val actionState = MutableStateFlow(UpdateStatusState())
    val actionStateFlow = actionState.asForwardingFlow()

    /**
     * These are created on first use, so a screen that never loads an order builds none of them.
     */
    private val ordersRepository by lazy { createOrdersRepository() }
    private val orderDetailsUiMapper by lazy { createOrderDetailsUiMapper() }
    private val orderMerchantMapper by lazy { createOrderMerchantMapper() }

    // Printer
    private val printerHelper by lazy { createPrinterHelper() }
    /**
     * Built lazily as a chain: printerRepository needs orderPrinter, which needs printerHelper,
     * which needs a Context from Koin.
     */
    private val orderPrinter by lazy { createOrderPrinter() }
    private val printerRepository by lazy { createPrinterRepository() }

    // Auto-refresh
    private var autoRefreshJob: Job? = null

    private val printingState = mutableStateOf<Boolean>(false)

    init {
        // Runs on construction, so on a Sunmi device the whole printer chain, and the Koin lookup,
        // happens as soon as the view model exists.
        initPrinter()
    }

    private fun initPrinter() {
        // On other devices the printer objects stay unbuilt until print first reaches
        // printerRepository.
        if (DeviceUtils.isSunmiDevice()) {
            printerRepository.initializePrinter()
        }
    }

    private fun createPrinterHelper(): SunmiPrinter {
        // Requires Koin to be started with a Context registered, otherwise this lookup fails when
        // the printer chain is first built.
        val context: Context = KoinJavaComponent.getKoin().get()
        return SunmiPrinter(context)
    }

    private fun createOrderPrinter(): OrderReceiptPrinter {
        return OrderReceiptPrinter(printerHelper)
    }

    private fun createPrinterRepository(): PrinterRepositoryImpl {
        return PrinterRepositoryImpl(orderPrinter)
    }

    private fun createOrderMerchantMapper(): OrderDetailsMapper = OrderDetailsMapper()

    private fun createOrderDetailsUiMapper(): OrderMerchantDetailsMapper =
        OrderMerchantDetailsMapper()

    private fun createOrdersRepository(): OrdersRepositoryImpl = OrdersRepositoryImpl()

    private fun isCancellable(details: OrderMerchantDetails): Boolean {
        return false
    }

    /**
     * True only for a scheduled, accepted order whose scheduled time is more than 60 seconds away.
     * For example, with a schedule of 10:05:00 and a current time of 10:03:00, the difference is
     * 120 seconds, so the result is true. At 10:04:00 the difference is exactly 60 seconds, so the
     * result is false.
     */
    private fun isAdjustable(details: OrderMerchantDetails): Boolean {
        if (!details.isScheduledOrder) return false

        if (details.orderStatus.state != OrderMerchantDetails.OrderState.ACCEPTED) return false

        val now = Clock.System.now()
        val timeZone = TimeZone.currentSystemDefault()
        // Turns the current moment into local time and back to an Instant, so it is read in the
        // same zone used for the scheduled local time.
        val nowDate = now.toLocalDateTime(timeZone).toInstant(timeZone)

        // A missing schedule falls back to now, which gives a difference of 0 and so a result of
        // false.
        val orderDateTime = details.orderScheduledOn?.toInstant(timeZone) ?: nowDate

        // The difference is negative when the scheduled time has already passed, and that case
        // also gives false.
        val diffSeconds = (orderDateTime - nowDate).inWholeSeconds

        return diffSeconds > 60
    }

    /**
     * Loads the order, fills the details state and, unless the order is in a final state, starts
     * the refresh loop. Calling it again replaces any running refresh loop.
     */
    fun getOrderById(orderId: Int) {
        viewModelScope.launch {
            ordersRepository.getMerchantOrdersById(orderId = orderId).collect { networkResult ->
                when (networkResult) {
                    is NetworkSuccess -> {
                        val details = networkResult.data
                        // The same network model feeds two mappers: one builds the order stored in
                        // data, and the other builds the summary stored in orderDetails.
                        val order = orderMerchantMapper.map(details)
                        val summary = orderDetailsUiMapper.map(details)
                        val isCancellable = isCancellable(details)
                        val isAdjustable = isAdjustable(details)

                        // A successful load clears any earlier error and the loading flag in one
                        // atomic update.
                        detailsState.update { state ->
                            state.copy(
                                data = order,
                                orderDetails = summary,
                                isCancellable = isCancellable,
                                isAdjustable = isAdjustable,
                                isAccepted = details.orderStatus.state == OrderMerchantDetails.OrderState.NEW,
                                isDone = details.orderStatus.state == OrderMerchantDetails.OrderState.ACCEPTED,
                                isRejected = !isCancellable,
                                isReadyForPick = !isAdjustable,
                                authenticationException = null,
                                error = null,
                                isLoading = false
                            )
                        }

                        // Keep refreshing only while the order is not in a final state
                        val state = details.orderStatus.state
                        if (state != OrderMerchantDetails.OrderState.CANCELED
                            && state != OrderMerchantDetails.OrderState.REJECTED
                            && state != OrderMerchantDetails.OrderState.DELIVERED
                            && state != OrderMerchantDetails.OrderState.PICKED_UP
                        ) {
                            // Cancelling first keeps only one refresh loop running, even when
                            // getOrderById is called again for the same or a different order.
                            autoRefreshJob?.cancel()
                            autoRefreshJob = autoRefreshOrderDetails()
                        }
                    }
                    is NetworkError -> {
                        val error = networkResult.error
                        // data is set to null on failure. The refresh loop then skips its fetch,
                        // and print does nothing, until a later load succeeds.
                        detailsState.update {
                            it.copy(
                                data = null,
                                authenticationException = if (error is AuthenticationException) {
                                    // Authentication failures are rebuilt with callbacks that
                                    // clear both error fields through resetState. They are kept
                                    // apart from other errors so the UI can treat them separately.
                                    AuthenticationException(error.message, { resetState() }, { resetState() })
                                } else {
                                    null
                                },
                                error = if (error !is AuthenticationException) {
                                    // Any other error becomes an ErrorInfo with the same reset
                                    // callbacks. A null message falls back to an empty one.
                                    ErrorInfo(error.message ?: "", { resetState() }, { resetState() })
                                } else {
                                    null
                                },
                                isLoading = false,
                                isRefreshing = false
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Loops until its job is cancelled, waiting five seconds after each pass. The returned job is
     * also stored in autoRefreshJob by the also block.
     */
    private fun autoRefreshOrderDetails() = viewModelScope.launch {
        while (isActive){
            // The order id is read from the current state on every pass, so the loop follows
            // whatever order the last successful load stored.
            val orderDetails = detailsState.value.data
            // When no order is loaded, the pass makes no request but the loop keeps waiting and
            // checking.
            if(orderDetails != null){
                ordersRepository.getMerchantOrdersById(orderId = orderDetails.orderId).collect { networkResult ->
                    when (networkResult) {
                        is NetworkSuccess -> {
                            val details = networkResult.data
                            val order = orderMerchantMapper.map(details)
                            val summary = orderDetailsUiMapper.map(details)
                            val isCancellable = isCancellable(details)
                            val isAdjustable = isAdjustable(details)

                            detailsState.update { state ->
                                state.copy(
                                    data = order,
                                    orderDetails = summary,
                                    isCancellable = isCancellable,
                                    isAdjustable = isAdjustable,
                                    isAccepted = details.orderStatus.state == OrderMerchantDetails.OrderState.NEW,
                                    isDone = details.orderStatus.state == OrderMerchantDetails.OrderState.ACCEPTED,
                                    isRejected = !isCancellable,
                                    isReadyForPick = !isAdjustable,
                                    authenticationException = null,
                                    error = null,
                                    isLoading = false
                                )
                            }
                        }
                        is NetworkError -> {
                            // we don't care. Retry update later.
                        }
                    }
                }
            }

            // The wait comes after the request, so passes start five seconds after the previous
            // request's collection ends.
            delay(5000L)
        }
    }.also { autoRefreshJob = it }

    /**
     * Sends the status stored in actionState for this order. A success updates both state flows,
     * and an error sets the action error and clears the update flags.
     */
    fun updateOrder(orderId: Int) {
        viewModelScope.launch {
            // Precondition: actionState.status must be set before this call, because the non-null
            // assertion throws if it is still null.
            val status = actionState.value.status!!.toDomainOrderStatus()
            ordersRepository.updateMerchantOrdersStatus(orderId = orderId, status = status).collect { networkResult ->
                when (networkResult) {
                    is NetworkSuccess -> {
                        // Marks the action done and clears its earlier errors before the details
                        // state is refreshed from the response.
                        actionState.update {
                            it.copy(
                                isCompleted = true,
                                isAccepted = false,
                                authenticationException = null,
                                error = null,
                                isReadyForPickUp = false
                            )
                        }

                        val details = networkResult.data
                        val order = orderMerchantMapper.map(details)
                        val isCancellable = isCancellable(details)
                        val isAdjustable = isAdjustable(details)

                        // Recomputes the flags from the returned order but leaves orderDetails as
                        // it was, unlike a full load. The update flags isReady and isUpdating are
                        // turned off.
                        detailsState.update { state ->
                            state.copy(
                                data = order,
                                isCancellable = isCancellable,
                                isAdjustable = isAdjustable,
                                isAccepted = details.orderStatus.state == OrderMerchantDetails.OrderState.NEW,
                                isDone = details.orderStatus.state == OrderMerchantDetails.OrderState.ACCEPTED,
                                isRejected = !isCancellable,
                                isReadyForPick = !isAdjustable,
                                isReady = false,
                                isUpdating = false
                            )
                        }
                    }
                    is NetworkError -> {
                        val error = networkResult.error
                        val authError = if (error is AuthenticationException) {
                            AuthenticationException(error.message, { resetState() }, { resetState() })
                        } else {
                            null
                        }
                        val errorInfo = if (error !is AuthenticationException) {
                            ErrorInfo(error.message ?: "", { resetState() }, { resetState() })
                        } else {
                            null
                        }

                        // isCompleted is left unchanged on failure; only the error fields and the
                        // two action flags are written.
                        actionState.update {
                            it.copy(
                                isAccepted = false,
                                authenticationException = authError,
                                error = errorInfo,
                                isReadyForPickUp = false,
                            )
                        }

                        // The loaded order stays in place on failure, and only the update flags
                        // are turned off.
                        detailsState.update {
                            it.copy(isReady = false, isUpdating = false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the error fields of both flows and leaves the other fields as they are. It is the
     * callback given to every error built in this class.
     */
    private fun resetState() {
        actionState.update {
            it.copy(
                authenticationException = null,
                error = null,
            )
        }

        detailsState.update {
            it.copy(authenticationException = null, error = null)
        }
    }

    /**
     * Prints the order passed in, not the one stored in state. The stored data only decides
     * whether printing happens.
     */
    fun print(order: MerchantOrder) {
        viewModelScope.launch {
            // Nothing is printed until getOrderById has succeeded, or after a failed load has set
            // data to null.
            if (detailsState.value.data != null){
               printerRepository.printOrder(order)
            }
        }
    }
}
