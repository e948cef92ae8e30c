/*
 * Drives the customer's order details screen. UI actions arrive through onEvent, and each handler
 * writes a new copy of OrderDetailsState into _uiState. Repository calls run in viewModelScope and
 * feed their results back into that same state. Every successful order read goes through
 * handleOrderResult and showOrder, which derive the visible flags from the order and decide
 * whether the countdown runs and whether payment methods must be loaded. Navigation targets are
 * one-shot fields: a click sets one and the matching Handled action clears it. Payment runs in a
 * set order: the methods are loaded, a choice that differs from the order's payment is saved
 * through changePaymentMethod, and then submitPaymentInfo pays, possibly through a gateway URL.
 */
package com.zenrara.orders.presentation.customer.orderDetails

import androidx.compose.runtime.mutableStateOf
import com.zenrara.analytics.AnalyticsManager
import com.zenrara.branches.domain.model.ProductType
import com.zenrara.core.utilities.TextFormatter
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.location.presentation.data.MapState
import com.zenrara.orders.data.repository.OrdersRepositoryImpl
import com.zenrara.orders.domain.model.customer.CancelOrder
import com.zenrara.orders.domain.model.customer.ChangePaymentMethodRequest
import com.zenrara.orders.domain.model.customer.OrderCustomerDetails
import com.zenrara.orders.domain.model.customer.OrderCustomerType
import com.zenrara.orders.domain.model.customer.OrderPaymentStatus
import com.zenrara.orders.presentation.customer.orderDetails.data.CancellationReason
import com.zenrara.orders.presentation.customer.orderDetails.data.OrderDetailsAction
import com.zenrara.orders.presentation.customer.orderDetails.data.OrderDetailsState
import com.zenrara.orders.presentation.customer.orderDetails.data.OrderSummaryMapper
import com.zenrara.orders.presentation.customer.orders.data.OrderCustomerDetailsMapper
import com.zenrara.orders.presentation.customer.orders.data.UiOrderItem
import com.zenrara.payment.data.repository.PaymentRepositoryImpl
import com.zenrara.payment.domain.model.CardScheme
import com.zenrara.payment.domain.model.PaymentMethodType
import com.zenrara.payment.domain.model.SubmitPaymentRequest
import com.zenrara.payment.domain.model.isDigitalWallet
import com.zenrara.payment.presentation.data.PaymentMethodMapper
import com.zenrara.payment.presentation.data.UiPaymentMethod
import com.pridarex.kmmcommons.utils.asForwardingFlow
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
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
import kotlin.time.Duration.Companion.seconds

/**
 * Keeps all screen state in one StateFlow: the order with its totals, the countdown while a new
 * order waits for the store, paying or changing how the order is paid, cancelling and reordering.
 */
class OrderCustomerDetailsViewModel : BaseViewModel() {

    /**
     * Repositories and mappers are built lazily on first access and are then reused for the life
     * of this view model.
     */
    private val ordersRepository: OrdersRepositoryImpl by lazy { OrdersRepositoryImpl() }

    private val paymentRepository: PaymentRepositoryImpl by lazy { PaymentRepositoryImpl() }

    /**
     * ordersDataStore turns an order into the UiOrderItem stored as data, detailsStore builds the
     * purchase summary, and paymentDataStore turns saved cards into UiPaymentMethod rows.
     */
    private val ordersDataStore: OrderCustomerDetailsMapper by lazy { OrderCustomerDetailsMapper() }
    private val detailsStore: OrderSummaryMapper by lazy { OrderSummaryMapper() }
    private val paymentDataStore: PaymentMethodMapper by lazy { PaymentMethodMapper() }


    /**
     * Holds the single source of screen state. Every handler replaces it with a modified copy, and
     * the UI reads it through state.
     */
    private val _uiState: MutableStateFlow<OrderDetailsState> =
        MutableStateFlow(OrderDetailsState())

    val state = _uiState.asForwardingFlow()
    /**
     * Holds the last order received by showOrder. Only its countryId is read, by getUserCards, and
     * it stays null until the first successful load.
     */
    private var order: OrderCustomerDetails? = null
    /**
     * Holds the countdown coroutine from startTimer. It is cancelled when a loaded order no longer
     * qualifies for the countdown and when a cancellation succeeds.
     */
    private var timerJob: Job? = null
    /**
     * Holds the polling loop started by setAutoRefresh. Cancelling the old job before a relaunch
     * keeps at most one loop alive.
     */
    private var autoRefreshJob: Job? = null
    /**
     * The polling loop checks this flag before each pass. setAutoRefresh also cancels the job, so
     * the loop stops even while it is paused.
     */
    private val _autoRefreshEnabled = mutableStateOf(false)

    fun onEvent(event: OrderDetailsAction) {
        // Routes each action to one handler; go by each handler's body rather than its name. For
        // example, OnInvoiceClicked reaches updateDeliveryInfo, which sets navigateToInvoice, and
        // OnInvoiceClickHandled reaches resetOrderState, which clears it.
        when (event) {
            is OrderDetailsAction.CancelOrder -> {
                cancelOrder(event.orderId)
            }

            is OrderDetailsAction.GetPaymentMethods -> {
                loadPaymentConfigurations()
            }

            is OrderDetailsAction.OnAddCardFinished -> {
                // After a card is added, only the saved cards are fetched again. The other method
                // rows already in the list are kept.
                getUserCards()
            }

            is OrderDetailsAction.OnChangePaymentButtonClicked -> {
                changePaymentMethod()
            }

            is OrderDetailsAction.OnDismissCvvSheet -> {
                dismissCvvSheet()
            }

            is OrderDetailsAction.OnFollowPaymentUrlHandled -> {
                // Sent once the gateway page opened by submitPaymentInfo is done. It resets the
                // payment flags and reloads the order.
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
                // This and the other Handled actions below set their navigation field back to
                // null, so the UI sees each target only until it reports it handled.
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
                // Opens the cancellation sheet on the reason step, with any earlier reason and
                // note cleared.
                clearDialogState()
            }

            is OrderDetailsAction.OnCancelOrderSheetDismiss -> {
                // Closing the sheet clears the reason, the note and every cancellation step.
                clearMessages()
            }

            is OrderDetailsAction.SetCvv -> {
                // The entered CVV goes straight into a payment submission.
                setPaymentReference(event.cvv)
            }

            is OrderDetailsAction.OnConfirmCancellationClick -> {
                // This is the second step of cancelling and only switches to the confirmation
                // view. The request itself is sent only by the CancelOrder action.
                clearErrorFlags()
            }

            is OrderDetailsAction.SetPaymentMethod -> {
                selectPaymentMethod(event.paymentMethod)
            }
        }
    }

    /**
     * The flag is stored before the loop is launched, so the new loop sees it as enabled. Any
     * running loop is cancelled in both branches, so repeated true calls do not stack loops.
     */
    private fun setAutoRefresh(boolean: Boolean) {
        _autoRefreshEnabled.value = boolean
        if (boolean) {
            autoRefreshJob?.cancel()
            autoRefreshJob = autoRefreshOrder()
        } else {
            autoRefreshJob?.cancel()
        }
    }

    // Reloads the current order every 5 seconds while auto refresh is enabled.
    private fun autoRefreshOrder(): Job {
        return viewModelScope.launch {
            while (_autoRefreshEnabled.value) {
                // The pause comes first: the order shown was just loaded.
                delay(5000)
                // The id is read on every pass, so the loop follows whichever order is shown. When
                // no order is loaded, the pass is skipped and the loop waits again.
                val id = _uiState.value.data?.orderId
                if (id != null) {
                    ordersRepository.getCustomerOrdersById(id)
                        .collect { handleOrderResult(it) }
                }
            }
        }
    }

    /**
     * Sets navigateToTrackOrder to the shown order id, which is null when none is loaded. In that
     * case the analytics id is the text "null".
     */
    private fun trackOrder() {
        _uiState.update {
            _uiState.value.copy(navigateToTrackOrder = _uiState.value.data?.orderId)
        }
        AnalyticsManager.trackEvent(
            "Track order Clicked",
            mapOf(
                "Order ID" to _uiState.value.data?.orderId.toString()
            )
        )
    }


    /**
     * The cancel sheet runs in this order: OnCancelOrderClick, SetCancellationReason,
     * OnConfirmCancellationClick, then this handler. The reason and note are read when the
     * coroutine builds the request.
     */
    private fun cancelOrder(id: Long) {
        _uiState.update { _uiState.value.copy(cancellationLoading = true) }
        viewModelScope.launch {
            // With no reason picked, the request carries reason 0. A blank or missing note is sent
            // as null.
            val cancelOrder = CancelOrder(
                reason = _uiState.value.selectedCancellationReason?.reasonId ?: 0,
                note = _uiState.value.cancellationNote?.takeIf { it.isNotBlank() }
            )
            ordersRepository.cancelOrder(id, cancelOrder)
                .collect { result ->
                    when (result) {
                        is NetworkResult.NetworkError -> _uiState.update {
                            // A failed cancel closes the sheet and reports the error through
                            // either authException or error.
                            it.copy(
                                cancellationLoading = false,
                                showOrderCancellationSheet = false,
                                authException = authExceptionOf(result.error),
                                error = errorInfoOf(result.error)
                            )
                        }

                        is NetworkResult.NetworkSuccess -> {
                            // The countdown stops; the order is read again to show its new state.
                            timerJob?.cancel()
                            // The sheet stays open on the success view. timerValue is forced to
                            // "00:00" so the stopped countdown shows no leftover time.
                            _uiState.update {
                                it.copy(
                                    cancellationLoading = false,
                                    showCancellationConfirmationView = false,
                                    showCancellationSuccessView = true,
                                    showTimer = false,
                                    timerValue = "00:00"
                                )
                            }
                            // The reload goes through handleOrderResult, so the refreshed order
                            // decides the timer and the buttons again.
                            ordersRepository.getCustomerOrdersById(id).collect { handleOrderResult(it) }
                        }
                    }
                }
        }

        // Analytics reads the selection at call time. With no reason picked, the reason value is
        // null and indexOf gives "-1".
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
        viewModelScope.launch {
            ordersRepository.reorder(id)
                .collect { result ->
                    // Both outcomes clear isReorderLoading; a success opens the cart.
                    _uiState.update {
                        // A success writes null into authException and error, which clears any
                        // earlier error. navigateToCart is false after a failure.
                        it.copy(
                            isReorderLoading = false,
                            navigateToCart = result is NetworkResult.NetworkSuccess,
                            authException = (result as? NetworkResult.NetworkError)?.let { error -> authExceptionOf(error.error) },
                            error = (result as? NetworkResult.NetworkError)?.let { error -> errorInfoOf(error.error) }
                        )
                    }
                }
        }
    }

    private fun setOrderItem(item: UiOrderItem.UiOrderProductItem) {
        // TYPE_TWO orders open the product as DIGITAL and every other type as PHYSICAL. With no
        // order loaded the id is null, so the result is PHYSICAL.
        val productType = if (_uiState.value.data?.orderCustomerType?.id == OrderCustomerType.TYPE_TWO) {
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
     * Hides the CVV sheet before submitting with the entered value.
     */
    private fun setPaymentReference(reference: String?) {
        _uiState.update { _uiState.value.copy(showCvv = false) }
        submitPaymentInfo(reference)
    }

    /**
     * Clears navigateToBranch after the UI has handled it.
     */
    private fun clearSubmitState() {
        _uiState.update { _uiState.value.copy(navigateToBranch = null) }
    }

    /**
     * Swaps the reason view for the confirmation step, leaving the chosen reason and note in
     * place for cancelOrder.
     */
    private fun clearErrorFlags() {
        _uiState.update {
            it.copy(
                showCancellationConfirmationView = true,
                showCancellationReasonView = false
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
        _uiState.update { _uiState.value.copy(navigateToInvoice = _uiState.value.data?.invoiceUrl) }
    }

    private fun resetOrderState() {
        _uiState.update { _uiState.value.copy(navigateToInvoice = null) }
    }

    /**
     * Resets every cancellation field and closes the sheet.
     */
    private fun clearMessages() {
        _uiState.update {
            it.copy(
                cancellationNote = null,
                selectedCancellationReason = null,
                showCancellationConfirmationView = false,
                showCancellationSuccessView = false,
                showOrderCancellationSheet = false,
                showCancellationReasonView = false,
                isCancelOrderSubmitButtonEnabled = false
            )
        }
    }

    /**
     * Applies the same reset as clearMessages, except the sheet opens on the reason view. The
     * submit button stays disabled until setCancelReason runs.
     */
    private fun clearDialogState() {
        _uiState.update {
            it.copy(
                cancellationNote = null,
                selectedCancellationReason = null,
                showCancellationConfirmationView = false,
                showCancellationSuccessView = false,
                showOrderCancellationSheet = true,
                showCancellationReasonView = true,
                isCancelOrderSubmitButtonEnabled = false
            )
        }
    }

    /**
     * Does nothing when no order is loaded. It sends the selected method's type and card id; both
     * are null when nothing is selected.
     */
    private fun changePaymentMethod() {
        val id = _uiState.value.data?.orderId ?: return
        _uiState.update { _uiState.value.copy(changePaymentButtonLoading = true) }
        viewModelScope.launch {
            val type = _uiState.value.selectedPaymentMethod
            ordersRepository.changeOrderPayment(
                orderId = id,
                changePayment = ChangePaymentMethodRequest(
                    paymentMethodType = type?.paymentMethodType,
                    savedCardId = type?.cardId
                )
            ).collect { result ->
                when (result) {
                    is NetworkResult.NetworkError -> _uiState.update {
                        it.copy(
                            changePaymentButtonLoading = false,
                            authException = authExceptionOf(result.error),
                            error = errorInfoOf(result.error)
                        )
                    }

                    is NetworkResult.NetworkSuccess -> {
                        // userChangedPaymentMethod becomes false before showOrder runs, so
                        // showOrder takes the order's new payment as the selection.
                        _uiState.update {
                            it.copy(changePaymentButtonLoading = false, showChangePaymentButton = false, userChangedPaymentMethod = false)
                        }
                        // The success result carries the updated order, so it follows the same
                        // path as a read.
                        handleOrderResult(result)
                    }
                }
            }
        }
    }

    private fun dismissCvvSheet() {
        _uiState.update { _uiState.value.copy(showCvv = false) }
    }

    /**
     * Picking any reason enables the submit button. Only clearMessages or clearDialogState disable
     * it again.
     */
    private fun setCancelReason(reason: CancellationReason) {
        _uiState.update { it.copy(selectedCancellationReason = reason, isCancelOrderSubmitButtonEnabled = true) }
    }

    // Marks the chosen method as selected and requests a payment change when it differs from the order's current payment.
    private fun selectPaymentMethod(method: UiPaymentMethod) {
        _uiState.update {
            // Example: the order is paid with saved card 12 and the user picks CASH with no card.
            // The types differ, so paymentChanged is true, the pay button is disabled and the
            // change button is shown. Picking card 12 again gives false.
            val paymentChanged = !(method.paymentMethodType == _uiState.value.data?.payment?.paymentMethodType &&
                method.cardId == _uiState.value.data?.payment?.savedCardId)
            _uiState.value.copy(
                selectedPaymentMethod = method,
                userChangedPaymentMethod = paymentChanged,
                paymentMethods = _uiState.value.paymentMethods.map { paymentMethod ->
                    paymentMethod.copy(isSelected = paymentMethod == method)
                },
                showChangePaymentButton = paymentChanged,
                changePaymentButtonEnabled = paymentChanged,
                // An order is paid with the method it holds: a changed one is saved first.
                paymentButtonEnabled = !paymentChanged,
                showNativePaymentButton = !paymentChanged && method.paymentMethodType.isDigitalWallet()
            )
        }
        // A changed choice is saved right away, without waiting for a tap on the change button.
        if (_uiState.value.userChangedPaymentMethod) onEvent(OrderDetailsAction.OnChangePaymentButtonClicked)
    }

    private fun getOrderById(id: Long) {
        // Asking again for the order already shown does nothing. The order is not reloaded and the
        // loading flag is not set.
        if (id == _uiState.value.data?.orderId) return
        _uiState.update { _uiState.value.copy(isLoading = true) }
        viewModelScope.launch {
            ordersRepository.getCustomerOrdersById(id)
                .collect { handleOrderResult(it) }
        }
    }

    /**
     * This is the shared end of every order read. On failure the last order stays on screen, and
     * only the loading and error fields change.
     */
    private fun handleOrderResult(result: NetworkResult<OrderCustomerDetails>) {
        when (result) {
            is NetworkResult.NetworkError -> _uiState.update {
                it.copy(isLoading = false, authException = authExceptionOf(result.error), error = errorInfoOf(result.error))
            }

            is NetworkResult.NetworkSuccess -> showOrder(result.data)
        }
    }

    /**
     * Runs for every successful read, including each auto refresh, so every derived flag is
     * recomputed from the new order.
     */
    private fun showOrder(details: OrderCustomerDetails) {
        order = details
        val uiOrderItem = ordersDataStore.mapDetails(details)
        // A refunded order counts as paid, so it gets no payment list, no pay button and no
        // payment-required message.
        val isPaid = details.payment.paymentStatus == OrderPaymentStatus.PAID ||
            details.payment.paymentStatus == OrderPaymentStatus.REFUNDED
        val state = details.orderCustomerStatus.orderState
        _uiState.update {
            it.copy(
                data = uiOrderItem,
                uiPurchaseSummary = detailsStore.toSummary(details),
                // A coupon code of "-" counts as none.
                showCouponLayout = details.couponCode.isNotEmpty() && details.couponCode != "-",
                couponCode = details.couponCode,
                isCouponCorrect = details.couponCode.isNotEmpty() && details.couponCode != "-",
                couponSuccessMsg = details.couponSuccessMsg,
                // Delivery shows the order address, pickup the branch.
                fullAddressText = when (details.orderCustomerType.id) {
                    OrderCustomerType.TYPE_FOUR -> details.branchName
                    OrderCustomerType.TYPE_TWO -> null
                    else -> uiOrderItem.orderAddress?.fullAddressText
                },
                mapState = when (details.orderCustomerType.id) {
                    // TYPE_FOUR centres the map on the branch at zoom 12. Other types centre on
                    // the delivery location at zoom 14, or on MapState.defaultPosition when the
                    // order has no address location.
                    OrderCustomerType.TYPE_FOUR -> MapState(details.branchLocation, 12f, details.branchLocation)
                    else -> details.orderAddress?.location?.let { location -> MapState(location, 14f, location) }
                        ?: MapState(MapState.defaultPosition)
                },
                // Gift orders only show delivery details when the recipient location is known
                showDeliveryDetailsSection = details.orderCustomerType.id != OrderCustomerType.TYPE_TWO &&
                    (!details.isGiftOrder || details.giftInfo?.isRecipientLocationKnown == true),
                // Before the user picks another method, the order's own payment is the selection.
                selectedPaymentMethod = if (it.userChangedPaymentMethod) it.selectedPaymentMethod else orderPaymentMethod(details),
                showPaymentList = details.canChangePaymentMethod && !isPaid,
                showPaymentButton = details.showPaymentButton && !isPaid,
                paymentButtonEnabled = !it.userChangedPaymentMethod,
                showNativePaymentButton = details.showPaymentButton && !isPaid && details.payment.paymentMethodType.isDigitalWallet(),
                showPaymentRequiredMessage = details.showPaymentButton && !isPaid,
                paymentButtonLoading = false,
                showTrackOrderButton = details.canTrackOrder,
                showInvoiceButton = details.invoiceUrl.isNotEmpty(),
                showReorderButton = details.canReorder,
                // A canceled or timed-out order shows a stopped timer
                showTimer = state == OrderCustomerDetails.OrderState.NEW && !details.isGiftOrder,
                timerValue = if (state == OrderCustomerDetails.OrderState.CANCELED || state == OrderCustomerDetails.OrderState.TIMED_OUT) {
                    "00:00"
                } else it.timerValue,
                authException = null,
                error = null,
                isLoading = false,
            )
        }

        // The countdown runs only for NEW orders that are not gifts.
        if (state == OrderCustomerDetails.OrderState.NEW && !details.isGiftOrder) {
            // startTimer ignores this call while a countdown is active, so refreshes every 5
            // seconds do not restart it.
            startTimer(details.createdOn, details.timeoutIntervalInMinutes)
        } else {
            timerJob?.cancel()
        }

        // Methods are requested only while the list is empty. Once it is filled, refreshes skip
        // the request; a failed load leaves it empty, so the next order read asks again.
        if (!isPaid && details.canChangePaymentMethod && _uiState.value.paymentMethods.isEmpty()) {
            onEvent(OrderDetailsAction.GetPaymentMethods)
        }
    }

    /**
     * Builds the selected row for the order's current payment, using the stored card when there is
     * one.
     */
    private fun orderPaymentMethod(details: OrderCustomerDetails): UiPaymentMethod {
        val card = details.paymentCard
        // The month is written as its ordinal plus one with no leading zero, so March gives "3"
        // before the slash and the year.
        val expiry = card?.let { "${it.expiryDate.month.ordinal + 1}/${it.expiryDate.year}" }
        return UiPaymentMethod(
            paymentMethodType = details.payment.paymentMethodType,
            paymentLabel = localizedPaymentMethodName(details.payment.paymentMethodType, card?.cardNumber),
            cardId = card?.id ?: details.payment.savedCardId,
            cardNo = card?.cardNumber,
            expiryDate = expiry,
            cardScheme = card?.scheme ?: CardScheme.OTHER,
            // Only MADA requires the CVV, which is 4 digits for American Express, otherwise 3.
            cvvRequired = card?.scheme == CardScheme.MADA,
            cvvDigits = if (card?.scheme == CardScheme.AMERICAN_EXPRESS) 4 else 3,
            showPaymentSubLabel = expiry != null,
            paymentSubLabel = expiry ?: "",
            isEnabled = true,
            isSelected = true
        )
    }

    /**
     * Resets every payment flag and URL together, so a later payment attempt does not see results
     * from an earlier one. The order is read again: the gateway page may have paid it.
     */
    private fun clearPaymentFlags() {
        _uiState.update {
            _uiState.value.copy(
                followPaymentUrl = false,
                paymentUrls = null,
                paymentButtonLoading = false,
                showCvv = false
            )
        }
        // The order is reloaded only when one is shown.
        _uiState.value.data?.orderId?.let { id ->
            viewModelScope.launch { ordersRepository.getCustomerOrdersById(id).collect { handleOrderResult(it) } }
        }
    }

    /**
     * A selection that requires a CVV opens the CVV sheet first, and the SetCvv action then
     * submits. Any other selection submits at once with no CVV.
     */
    private fun validatePaymentInfo() {
        val selected = _uiState.value.selectedPaymentMethod
        if (selected?.cvvRequired == true) {
            _uiState.update { _uiState.value.copy(showCvv = true) }
        } else {
            submitPaymentInfo(null)
        }
    }

    private fun submitPaymentInfo(cvv: String?) {
        // Without a loaded order nothing is sent and the button state is left as it is.
        val orderId = _uiState.value.data?.orderId ?: return
        _uiState.update { _uiState.value.copy(paymentButtonLoading = true) }
        viewModelScope.launch {
            val request = SubmitPaymentRequest(
                orderId = orderId,
                savedCardId = _uiState.value.selectedPaymentMethod?.cardId,
                cvv = cvv,
                applePayRequest = null,
                samsungPayRequest = null,
                authorizePayment = true
            )
            paymentRepository.submitPayment(request)
                .collect { result ->
                    when (result) {
                        is NetworkResult.NetworkError -> _uiState.update {
                            // paymentStatus records "Fail" or "Success" for the last attempt.
                            // clearPaymentFlags does not reset it.
                            it.copy(
                                paymentButtonLoading = false,
                                paymentStatus = "Fail",
                                authException = authExceptionOf(result.error),
                                error = errorInfoOf(result.error)
                            )
                        }

                        is NetworkResult.NetworkSuccess -> if (result.data.followPaymentUrl) {
                            // A redirect leaves paymentButtonLoading true. clearPaymentFlags
                            // clears it once the UI sends OnFollowPaymentUrlHandled.
                            _uiState.update { it.copy(followPaymentUrl = true, paymentUrls = result.data.paymentUrls) }
                        } else {
                            _uiState.update { it.copy(paymentButtonLoading = false, paymentStatus = "Success") }
                            // A direct success reloads the order, so the payment status and
                            // buttons follow the server.
                            ordersRepository.getCustomerOrdersById(orderId).collect { handleOrderResult(it) }
                        }
                    }
                }
        }
    }

    /**
     * Runs after loadPaymentConfigurations finds CREDIT_CARD, or after a card is added. It passes
     * the country of the last loaded order, which is null before any load.
     */
    private fun getUserCards() {
        _uiState.update { _uiState.value.copy(isPaymentMethodsLoading = true) }
        viewModelScope.launch {
            paymentRepository.getCards(order?.countryId)
                .collect { result ->
                    if (result is NetworkResult.NetworkError) {
                        _uiState.update {
                            it.copy(
                                isPaymentMethodsLoading = false,
                                // The saved cards already listed stay, and a new card can still be used.
                                paymentMethods = if (it.paymentMethods.any { m -> m.paymentMethodType == PaymentMethodType.CREDIT_CARD && m.cardId == null }) {
                                    it.paymentMethods
                                } else it.paymentMethods + paymentMethod(PaymentMethodType.CREDIT_CARD),
                                authException = authExceptionOf(result.error),
                                error = errorInfoOf(result.error)
                            )
                        }
                        return@collect
                    }
                    // A success with no data gives an empty card list, which leaves only the
                    // new-card row.
                    val cards = (result as? NetworkResult.NetworkSuccess)?.data.orEmpty().map { card ->
                        paymentDataStore.toUiPaymentMethod(card)
                    }
                    _uiState.update { state ->
                        val selected = state.selectedPaymentMethod
                        // Saved cards are listed with the other methods, then the entry for a new card.
                        val others = state.paymentMethods.filter { it.paymentMethodType != PaymentMethodType.CREDIT_CARD }
                        state.copy(
                            isPaymentMethodsLoading = false,
                            paymentMethods = (others + cards + paymentMethod(PaymentMethodType.CREDIT_CARD)).map {
                                // The rebuilt rows are new objects, so the selection is restored
                                // by type and card id. A selected saved card 7 stays selected, and
                                // the new-card row is selected only when the selection is
                                // CREDIT_CARD with no card id.
                                it.copy(isSelected = selected != null && it.paymentMethodType == selected.paymentMethodType && it.cardId == selected.cardId)
                            }
                        )
                    }
                }
        }
    }

    /**
     * Also hides the retry button. On failure the button is shown again and the list keeps its
     * current contents.
     */
    private fun loadPaymentConfigurations() {
        _uiState.update { _uiState.value.copy(isPaymentMethodsLoading = true, showPaymentsListRetryButton = false) }
        viewModelScope.launch {
            // An order has no cart any more: the configurations are asked for with no cart (0).
            paymentRepository.getPaymentConfigurations(0L)
                .collect { result ->
                    when (result) {
                        is NetworkResult.NetworkError -> _uiState.update {
                            it.copy(isPaymentMethodsLoading = false, showPaymentsListRetryButton = true)
                        }

                        is NetworkResult.NetworkSuccess -> {
                            val selected = _uiState.value.selectedPaymentMethod
                            // CREDIT_CARD and OTHER are dropped here: card rows come from
                            // getUserCards, and OTHER gets no row.
                            val methods = result.data.paymentMethods
                                .filter { it != PaymentMethodType.CREDIT_CARD && it != PaymentMethodType.OTHER }
                                .map { type -> paymentMethod(type).copy(isSelected = selected?.paymentMethodType == type) }
                            _uiState.update { it.copy(paymentMethods = methods, isPaymentMethodsLoading = false) }
                            // Cards are fetched after the list is written, so getUserCards keeps
                            // these rows and appends the cards after them.
                            if (PaymentMethodType.CREDIT_CARD in result.data.paymentMethods) {
                                getUserCards()
                            }
                        }
                    }
                }
        }
    }

    /**
     * Builds a plain row for a method with no card. For CREDIT_CARD this is the new-card entry,
     * which getUserCards recognises by its null cardId.
     */
    private fun paymentMethod(type: PaymentMethodType) = UiPaymentMethod(
        paymentMethodType = type,
        paymentLabel = if (type == PaymentMethodType.CREDIT_CARD) {
            // chooseByLocale receives the text for each supported locale and returns the one for
            // the current locale.
            TextFormatter.chooseByLocale("Pay with a new card", "الدفع ببطاقة جديدة")
        } else localizedPaymentMethodName(type, null),
        cardId = null,
        cardNo = null,
        expiryDate = null,
        cardScheme = CardScheme.OTHER,
        cvvRequired = false,
        cvvDigits = 0,
        showPaymentSubLabel = false,
        paymentSubLabel = "",
        isEnabled = true,
        isSelected = false
    )

    /**
     * Counts down to the end of the store's time to accept a new order (its creation time plus
     * the given minutes), once a second, into timerValue. The creation time is in UTC, as the API
     * sends it.
     */
    private fun startTimer(endTime: LocalDateTime, minutes: Int) {
        // Only one timer can run, so later calls are ignored while it is active.
        if (timerJob?.isActive == true) return
        // Example: an order created at 10:00 UTC with 15 minutes ends at 10:15. At 10:13:30 the
        // duration is 90 seconds.
        val end = endTime.toInstant(TimeZone.UTC).plus(minutes.minutes)
        val duration = end - Clock.System.now()

        // With zero or negative time left, "00:00" is shown and no job starts, so a later call can
        // still start one.
        if (duration.inWholeMilliseconds > 0) {
            timerJob = viewModelScope.launch {
                var remaining = duration
                while (remaining.isPositive()) {
                    // For example, 90 s left shows "01:30". Hours and their colon appear only when
                    // above zero.
                    _uiState.update {
                        it.copy(
                            timerValue = remaining.toComponents { hours, minutes, seconds, _ ->
                                buildString {
                                    if (hours > 0) {
                                        append(padNumber(hours))
                                        append(":")
                                    }
                                    append(padNumber(minutes))
                                    append(":")
                                    append(padNumber(seconds))
                                }
                            }
                        )
                    }
                    delay(1000L)
                    // The remaining time is counted down locally, one second per pass, and is not
                    // read again from the clock.
                    remaining -= 1.seconds
                }
                // Reached once remaining is no longer positive. With a fractional start, the last
                // pass may already have shown "00:00".
                _uiState.update { it.copy(timerValue = "00:00") }
            }
        } else {
            _uiState.update { _uiState.value.copy(timerValue = "00:00") }
        }
    }

    /**
     * Pads with zeros on the left up to length: 5 gives "05" and 123 stays "123". A negative
     * number or a length below 1 gives an empty string.
     */
    private fun padNumber(number: Long, length: Int = 2): String {
        if (number < 0 || length < 1) return ""
        var text = number.toString()
        if (text.length < length) text = "0".repeat(length - text.length) + text
        return text
    }

    /**
     * Int version of the Long overload, with the same rules.
     */
    private fun padNumber(number: Int, length: Int = 2): String {
        if (number < 0 || length < 1) return ""
        var text = number.toString()
        if (text.length < length) text = "0".repeat(length - text.length) + text
        return text
    }

    /**
     * authExceptionOf and errorInfoOf split one error between two fields. An
     * AuthenticationException fills only authException and anything else fills only error. Every
     * callback on either one clears both fields through clearErrors.
     */
    private fun authExceptionOf(error: Throwable) =
        if (error is AuthenticationException) {
            AuthenticationException(error.message, positiveAction = { clearErrors() }, negativeAction = { clearErrors() })
        } else null

    private fun errorInfoOf(error: Throwable) =
        if (error !is AuthenticationException) {
            // A null message becomes an empty string.
            ErrorInfo(error.message ?: "", onRetry = { clearErrors() }, onDismiss = { clearErrors() })
        } else null

    private fun clearErrors() {
        _uiState.update { it.copy(authException = null, error = null) }
    }

    /**
     * CREDIT_CARD shows the card name passed in, or an empty string when there is none. A null
     * type and any type not listed give "-".
     */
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
