package com.zenrara.orders.presentation.customer.orderDetails

import androidx.compose.runtime.mutableStateOf
import com.zenrara.analytics.AnalyticsManager
import com.zenrara.branches.domain.model.ProductType
import com.zenrara.core.utilities.TextFormatter
import com.zenrara.orders.data.repository.OrdersRepositoryImpl
import com.zenrara.orders.domain.model.customer.CancelOrder
import com.zenrara.orders.domain.model.customer.ChangePaymentMethodRequest
import com.zenrara.orders.domain.model.customer.OrderCustomerDetails
import com.zenrara.orders.domain.model.customer.OrderCustomerType
import com.zenrara.orders.presentation.customer.orderDetails.data.CancellationReason
import com.zenrara.orders.presentation.customer.orderDetails.data.OrderDetailsAction
import com.zenrara.orders.presentation.customer.orderDetails.data.OrderDetailsState
import com.zenrara.orders.presentation.customer.orderDetails.data.OrderSummaryMapper
import com.zenrara.orders.presentation.customer.orders.data.OrderCustomerDetailsMapper
import com.zenrara.orders.presentation.customer.orders.data.UiOrderItem
import com.zenrara.payment.data.repository.PaymentRepositoryImpl
import com.zenrara.payment.domain.model.PaymentMethodType
import com.zenrara.payment.domain.model.SubmitPaymentRequest
import com.zenrara.payment.domain.model.isDigitalWallet
import com.zenrara.payment.presentation.data.PaymentMethodMapper
import com.zenrara.payment.presentation.data.UiPaymentMethod
import com.pridarex.kmmcommons.utils.CommonStateFlow
import com.pridarex.kmmcommons.utils.asCommonStateFlow
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlin.time.Duration.Companion.minutes

/**
 * Keeps all screen state in one StateFlow. Repository results, collected on Dispatchers.Default,
 * are merged into it through handleResult.
 */
class OrderCustomerDetailsViewModel : BaseViewModel() {

    private val ordersRepository: OrdersRepositoryImpl by lazy { OrdersRepositoryImpl() }

    private val paymentRepository: PaymentRepositoryImpl by lazy { PaymentRepositoryImpl() }

    private val ordersDataStore: OrderCustomerDetailsMapper by lazy { OrderCustomerDetailsMapper() }
    private val detailsStore: OrderSummaryMapper by lazy { OrderSummaryMapper() }
    private val paymentDataStore: PaymentMethodMapper by lazy { PaymentMethodMapper() }


    /**
     * Every change goes through update, so writes from the click handlers and from background
     * collectors replace the whole state at once.
     */
    private val _uiState: MutableStateFlow<OrderDetailsState> =
        MutableStateFlow(OrderDetailsState())

    private val eventFlow: CommonStateFlow<OrderDetailsState> = _uiState.asCommonStateFlow()
    private var timerJob: Job? = null
    private var autoRefreshJob: Job? = null
    private val _autoRefreshEnabled = mutableStateOf(false)

    fun getEventFlow(): CommonStateFlow<OrderDetailsState> {
        return eventFlow
    }

    /**
     * Each click action sets a one-shot navigation or dialog field, and its matching Handled
     * action clears that field so the screen reacts only once.
     */
    fun dispatch(event: OrderDetailsAction) {
        when (event) {
            is OrderDetailsAction.CancelOrder -> {
                cancelOrder(event.orderId)
            }

            is OrderDetailsAction.GetPaymentMethods -> {
                loadPaymentConfigurations(showLoading = false)
            }

            is OrderDetailsAction.OnAddCardFinished -> {
                loadPaymentConfigurations(showLoading = true)
            }

            is OrderDetailsAction.OnChangePaymentButtonClicked -> {
                changePaymentMethod()
            }

            is OrderDetailsAction.OnDismissCvvSheet -> {
                dismissCvvSheet()
            }

            is OrderDetailsAction.OnFollowPaymentUrlHandled -> {
                clearPaymentFlags()
            }

            is OrderDetailsAction.GetOrderById -> {
                getOrderById(event.orderId)
            }

            is OrderDetailsAction.OnPaymentButtonClicked -> {
                validatePaymentInfo()
            }

            is OrderDetailsAction.ToggleOrderDetailsRefresh -> {
                setAutoRefresh(event.refresh)
            }

            is OrderDetailsAction.OnProductClicked -> {
                setOrderItem(event.uiOrderProductItem)
            }

            is OrderDetailsAction.OnProductClickHandled -> {
                clearPendingFlags()
            }

            is OrderDetailsAction.OnBranchClickHandled -> {
                clearSubmitState()
            }

            is OrderDetailsAction.OnTrackOrderClicked -> {
                trackOrder()
            }

            is OrderDetailsAction.OnTrackOrderClickHandled -> {
                resetTransientState()
            }

            is OrderDetailsAction.OnInvoiceClicked -> {
                updateDeliveryInfo()
            }

            is OrderDetailsAction.OnInvoiceClickHandled -> {
                resetOrderState()
            }

            is OrderDetailsAction.OnReorderButtonClicked -> {
                reorder(event.orderId)
            }

            is OrderDetailsAction.SetCancellationNote -> {
                _uiState.update { it.copy(cancellationNote = event.note) }
            }

            is OrderDetailsAction.SetCancellationReason -> {
                setCancelReason(event.reason)
            }

            is OrderDetailsAction.OnCancelOrderClick -> {
                clearDialogState()
            }

            is OrderDetailsAction.OnCancelOrderSheetDismiss -> {
                clearMessages()
            }

            is OrderDetailsAction.SetCvv -> {
                setPaymentReference(event.cvv)
            }

            is OrderDetailsAction.OnConfirmCancellationClick -> {
                clearErrorFlags()
            }

            is OrderDetailsAction.SetPaymentMethod -> {
                selectPaymentMethod(event.paymentMethod)
            }
        }
    }

    private fun setAutoRefresh(boolean: Boolean) {
        _autoRefreshEnabled.value = boolean
        // Turning refresh on launches a new loop each time. Turning it off clears the flag, which
        // the loop re-reads, and also cancels the job so it stops during the delay.
        if (boolean) {
            autoRefreshJob = autoRefreshOrder()
        } else {
            autoRefreshJob?.cancel()
        }
    }

    // Reloads the current order every 5 seconds while auto refresh is enabled.
    private fun autoRefreshOrder(): Job {
        return viewModelScope.launch(Dispatchers.Default) {
            while (_autoRefreshEnabled.value) {
                val id = _uiState.value.order?.orderId
                if (id != null) {
                    ordersRepository.getCustomerOrdersById(id)
                        .collect { handleResult(it) }
                }
                // The pause begins only after the collect above has finished, so each cycle takes
                // the request time plus 5000 ms. Once the flag turns false, the loop exits at its
                // next check, unless the job has already been cancelled.
                delay(5000)
            }
        }.also { autoRefreshJob = it }
    }

    private fun trackOrder() {
        _uiState.update {
            // Holds null when no order is loaded. The analytics value below then becomes the text
            // "null".
            _uiState.value.copy(navigateToTrackOrder = _uiState.value.order?.orderId)
        }
        AnalyticsManager.trackEvent(
            "Track order Clicked",
            mapOf(
                "Order ID" to _uiState.value.order?.orderId.toString()
            )
        )
    }


    private fun cancelOrder(id: Long) {
        _uiState.update { _uiState.value.copy(isCancelOrderLoading = true) }
        viewModelScope.launch(Dispatchers.Default) {
            val cancelOrder = CancelOrder(
                reasonId = _uiState.value.selectedCancellationReason?.reasonId ?: 0,
                note = _uiState.value.cancellationNote?.takeIf { it.isNotBlank() }
            )
            ordersRepository.cancelOrder(id, cancelOrder)
                .collect { handleResult(it) }
        }

        // This is logged when the request starts, not after it succeeds. The index is -1 when no
        // reason is selected.
        AnalyticsManager.trackEvent(
            "Cancel Order Clicked",
            mapOf(
                "Order ID" to id.toString(),
                "Cancel Reason" to _uiState.value.selectedCancellationReason?.reasonId?.toString(),
                "Cancel Reason Index" to _uiState.value.cancellationReasons.indexOf(_uiState.value.selectedCancellationReason).toString()
            )
        )
    }

    private fun reorder(id: Long) {
        _uiState.update { it.copy(isReorderLoading = true) }
        viewModelScope.launch(Dispatchers.Default) {
            ordersRepository.reorder(id)
                .collect { handleResult(it) }
        }
    }

    private fun setOrderItem(item: UiOrderItem.UiOrderProductItem) {
        // Only the digital type id maps to DIGITAL. When no order is loaded, the product is
        // treated as PHYSICAL.
        val productType = if (_uiState.value.order?.orderCustomerType?.typeId == OrderCustomerType.DIGITAL_TYPE_ID) {
            ProductType.DIGITAL
        } else {
            ProductType.PHYSICAL
        }
        _uiState.update {
            _uiState.value.copy(
                navigateToProduct = OrderDetailsState.NavigateToProductArgs(
                    productId = item.itemId,
                    branchId = item.branchId,
                    productType = productType
                )
            )
        }
    }

    /**
     * The sheet is hidden before submitting, so the CVV sheet is never shown while the payment
     * loads.
     */
    private fun setPaymentReference(reference: String?) {
        _uiState.update { _uiState.value.copy(showCvvSheet = false) }
        submitPaymentInfo(reference)
    }

    private fun clearSubmitState() {
        _uiState.update { _uiState.value.copy(navigateToBranch = null) }
    }

    /**
     * Swaps the reason sheet for the confirmation step, leaving the chosen reason and note in
     * place for cancelOrder.
     */
    private fun clearErrorFlags() {
        _uiState.update {
            it.copy(
                showCancelConfirmation = true,
                showOrderCancellationSheet = false
            )
        }
    }


    private fun resetTransientState() {
        _uiState.update { _uiState.value.copy(navigateToTrackOrder = null) }
    }

    private fun clearPendingFlags() {
        _uiState.update { _uiState.value.copy(navigateToProduct = null) }
    }

    private fun updateDeliveryInfo() {
        _uiState.update { _uiState.value.copy(navigateToInvoice = _uiState.value.order?.invoiceUrl) }
    }

    private fun resetOrderState() {
        _uiState.update { _uiState.value.copy(navigateToInvoice = null) }
    }

    /**
     * Closes the sheet and resets the whole cancellation flow, so the next opening starts empty.
     */
    private fun clearMessages() {
        _uiState.update {
            it.copy(
                cancellationNote = null,
                selectedCancellationReason = null,
                showCancelConfirmation = false,
                showCancelSuccess = false,
                showOrderCancellationSheet = false,
                loadCancellationReasons = false,
                isConfirmCancellationEnabled = false
            )
        }
    }

    /**
     * Opens the cancellation sheet with the earlier selection cleared. Confirm stays disabled
     * until setCancelReason picks a reason.
     */
    private fun clearDialogState() {
        _uiState.update {
            it.copy(
                cancellationNote = null,
                selectedCancellationReason = null,
                showCancelConfirmation = false,
                showCancelSuccess = false,
                showOrderCancellationSheet = true,
                loadCancellationReasons = true,
                isConfirmCancellationEnabled = false
            )
        }
    }

    private fun changePaymentMethod() {
        _uiState.update { _uiState.value.copy(changePaymentButtonLoading = true) }
        viewModelScope.launch(Dispatchers.Default) {
            // Requires a loaded order, because the !! throws inside the coroutine when order is
            // null.
            val id = _uiState.value.order!!.orderId
            val type = _uiState.value.selectedPaymentMethod
            ordersRepository.changeOrderPayment(
                orderId = id,
                changePayment = ChangePaymentMethodRequest(
                    paymentMethod = type?.paymentMethodType,
                    cardId = _uiState.value.selectedPaymentMethod?.cardId
                )
            ).collect { handleResult(it) }
        }
    }

    private fun dismissCvvSheet() {
        _uiState.update { _uiState.value.copy(showCvvSheet = false) }
    }

    private fun setCancelReason(reason: CancellationReason) {
        // Picking any reason is enough to enable confirmation, and the note stays optional.
        _uiState.update { it.copy(selectedCancellationReason = reason, isConfirmCancellationEnabled = true) }
    }

    // Marks the chosen method as selected and requests a payment change when it differs from the order's current payment.
    private fun selectPaymentMethod(method: UiPaymentMethod) {
        _uiState.update {
            // The method counts as changed unless both its type and its card id match the order's
            // current payment. A cash order and cash selected give false.
            val paymentChanged = !(method.paymentMethodType == _uiState.value.order?.payment?.paymentMethodType &&
                method.cardId == _uiState.value.order?.payment?.cardId)
            _uiState.value.copy(
                selectedPaymentMethod = method,
                isPaymentMethodChanged = paymentChanged,
                isPaymentMethodSelected = true,
                paymentMethods = _uiState.value.paymentMethods.map { paymentMethod ->
                    paymentMethod.isSelected = paymentMethod == method
                    paymentMethod
                },
                showChangePaymentButton = paymentChanged
            )
        }
        // Choosing a method that differs from the order's payment sends the change request at
        // once, with no separate button press.
        if (method.paymentMethodType == _uiState.value.order?.payment?.paymentMethodType &&
            method.cardId == _uiState.value.order?.payment?.cardId
        ) return
        dispatch(OrderDetailsAction.OnChangePaymentButtonClicked)
    }

    /**
     * Returns early when this id is already loaded, so repeated requests for the same order
     * trigger no reload. The auto refresh loop calls the repository directly and is not subject to
     * this check.
     */
    private fun getOrderById(id: Long) {
        if (id == _uiState.value.order?.orderId) return
        _uiState.update { _uiState.value.copy(isLoading = true) }
        viewModelScope.launch(Dispatchers.Default) {
            ordersRepository.getCustomerOrdersById(id)
                .collect { handleResult(it) }
        }
    }

    /**
     * Resets every payment flag and URL together, so a later payment attempt does not see results
     * from an earlier one.
     */
    private fun clearPaymentFlags() {
        _uiState.update {
            _uiState.value.copy(
                paymentSucceeded = false,
                isPaymentMethodChanged = false,
                isPaymentMethodSelected = false,
                paymentFailed = false,
                showPaymentError = false,
                isPaymentLoading = false,
                isPaymentCompleted = false,
                followPaymentUrl = false,
                showPaymentResult = false,
                paymentErrorMessage = null,
                showChangePaymentButton = false,
                paymentUrl = null,
                paymentReturnUrl = null
            )
        }
    }

    private fun validatePaymentInfo() {
        val selected = _uiState.value.selectedPaymentMethod
        // Cards that need a CVV open the sheet first. Submission then happens through SetCvv,
        // which hides the sheet and submits with the entered value.
        if (selected?.requiresCvv == true) {
            _uiState.update { _uiState.value.copy(showCvvSheet = true) }
        } else {
            submitPaymentInfo(null)
        }
    }

    private fun submitPaymentInfo(cvv: String?) {
        _uiState.update { _uiState.value.copy(isPaymentLoading = true) }
        viewModelScope.launch(Dispatchers.Default) {
            val request = SubmitPaymentRequest(
                orderId = _uiState.value.order?.orderId ?: 0,
                paymentMethodId = _uiState.value.selectedPaymentMethod?.cardId,
                cvv = cvv,
                token = null,
                sessionId = null
            )
            paymentRepository.submitPaymentInfo(request)
                .collect { handleResult(it) }
        }
    }

    private fun clearPaymentUrl() {
        _uiState.update { _uiState.value.copy(paymentUrl = null, paymentReturnUrl = null) }
    }

    private fun getUserCards(showLoading: Boolean) {
        // The loading flag is set whether or not showLoading is true. showLoading is passed only
        // to the result handler.
        _uiState.update { _uiState.value.copy(isPaymentMethodsLoading = true) }
        viewModelScope.launch(Dispatchers.Default) {
            paymentRepository.getUserCards(lapseTime = null)
                .collect { handleCardsResult(it, showLoading) }
        }
    }

    private fun loadPaymentConfigurations(showLoading: Boolean) {
        _uiState.update { _uiState.value.copy(isPaymentMethodsLoading = true) }
        viewModelScope.launch(Dispatchers.Default) {
            paymentRepository.getPaymentConfigurations(0L)
                .collect { handlePaymentConfigurationsResult(it, showLoading) }
        }
    }

    private fun startTimer(endTime: LocalDateTime, minutes: Int) {
        // Only one timer can exist, so later calls are ignored while timerJob is set.
        if (timerJob != null) return
        val now = Clock.System.now()
        // endTime is read in the device's time zone and then extended by the given minutes. For
        // example, 10:00 plus 15 minutes ends at 10:15, and at 10:20 the duration is negative, so
        // "00:00" is shown.
        val end = endTime.toInstant(TimeZone.currentSystemDefault()).plus(minutes.minutes)
        val duration = end - now

        if (duration.inWholeMilliseconds > 0) {
            timerJob = viewModelScope.launch {

            }
            timerJob?.start()
        } else {
            _uiState.update { _uiState.value.copy(timerValue = "00:00") }
        }
    }

    /**
     * Left-pads with zeros and never truncates, so 7 becomes "07" and 123 stays "123". A negative
     * number or a length below 1 yields an empty string.
     */
    private fun padNumber(number: Long, length: Int = 2): String {
        if (number < 0 || length < 1) return ""
        var text = number.toString()
        if (text.length < length) text = "0".repeat(length - text.length) + text
        return text
    }

    private fun padNumber(number: Int, length: Int = 2): String {
        if (number < 0 || length < 1) return ""
        var text = number.toString()
        if (text.length < length) text = "0".repeat(length - text.length) + text
        return text
    }

    private fun isOnlinePaymentAllowed(order: OrderCustomerDetails): Boolean {
        return order.showPaymentButton && order.payment.paymentMethodType.isDigitalWallet
    }

    private fun isCardPaymentAllowed(order: OrderCustomerDetails): Boolean {
        return order.showPaymentButton && order.payment.paymentMethodType.isDigitalWallet
    }

    private fun isCancellable(order: OrderCustomerDetails): Boolean {
        return order.canCancelOrder
    }

    private fun isRefundable(order: OrderCustomerDetails): Boolean {
        return false
    }

    private fun isLoadingOrder(): Boolean = _uiState.value.isLoading

    private fun hasSelectedPayment(): Boolean = _uiState.value.selectedPaymentMethod != null


    private fun localizedPaymentMethodName(methodType: PaymentMethodType?, cardName: String?): String {
        return when (methodType) {
            PaymentMethodType.CASH ->
                TextFormatter.chooseByLocale("Cash on delivery", "الدفع عند الاستلام")

            PaymentMethodType.CREDIT_CARD ->
                cardName.orEmpty()

            PaymentMethodType.APPLE_PAY ->
                TextFormatter.chooseByLocale("Apple Pay", "Apple Pay")

            PaymentMethodType.SAMSUNG_PAY ->
                TextFormatter.chooseByLocale("Samsung Pay", "Samsung Pay")

            PaymentMethodType.TAMARA ->
                TextFormatter.chooseByLocale("Tamara", "Tamara")

            PaymentMethodType.KNET ->
                TextFormatter.chooseByLocale("KNET", "KNET")

            PaymentMethodType.BENEFIT ->
                TextFormatter.chooseByLocale("Benefit", "Benefit")

            else -> "-"
        }
    }
}
