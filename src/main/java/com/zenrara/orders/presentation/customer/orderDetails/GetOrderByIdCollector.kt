/*
 * Applies the result of loading one order by id to the view model's UI state, then starts
 * follow-up work. emit passes every value to handleResult. An error drops the order, ends
 * refreshing and submitting, and sets exactly one of the auth error or the general error. A
 * success maps the order and derives the coupon flags, the pickup text and the map framing from
 * the coupon code and the customer type. It also builds the selected payment and rebuilds the UI
 * state. Only then can it start the countdown, request payment methods and start auto-refresh,
 * with the auto-refresh job stored on the view model. A final update reads hasSelectedPayment
 * again after those calls.
 */
package com.zenrara.orders.presentation.customer.orderDetails

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.location.presentation.data.MapState
import com.zenrara.orders.domain.model.customer.OrderCustomerDetails
import com.zenrara.orders.domain.model.customer.OrderCustomerType
import com.zenrara.orders.domain.model.customer.OrderPaymentStatus
import com.zenrara.orders.presentation.customer.orderDetails.data.OrderDetailsAction
import com.zenrara.payment.domain.model.CardScheme
import com.zenrara.payment.domain.model.PaymentMethodType
import com.zenrara.payment.presentation.data.UiPaymentMethod
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Holds no state of its own. It works entirely through the view model's _uiState, its mapping
 * stores and its helper and action methods.
 */
internal class GetOrderByIdCollector(
    private val viewModel: OrderCustomerDetailsViewModel,
) : FlowCollector<NetworkResult<OrderCustomerDetails>> {

    override suspend fun emit(value: NetworkResult<OrderCustomerDetails>) {
        handleResult(value)
    }

    suspend fun handleResult(result: NetworkResult<OrderCustomerDetails>) = when (result) {
        is NetworkResult.NetworkError -> viewModel._uiState.update {
            // Unlike the payment-change collector, an error here sets order to null, so the screen
            // loses the order it showed before.
            viewModel._uiState.value.copy(
                order = null,
                authException = if (result.exception is AuthenticationException) {
                    AuthenticationException(
                        message = result.exception.message,
                        onRetrySuccess = viewModel::resetTransientState,
                        onDismissRequested = viewModel::resetTransientState,
                    )
                } else {
                    null
                },
                errorInfo = if (result.exception !is AuthenticationException) {
                    ErrorInfo(
                        message = result.exception.message.orEmpty(),
                        onRetrySuccess = viewModel::resetTransientState,
                        onDismissRequested = viewModel::resetTransientState,
                    )
                } else {
                    null
                },
                isRefreshing = false,
                isSubmitting = false,
            )
        }

        is NetworkResult.NetworkSuccess -> {
            // The order is mapped once, outside the update lambda, and its orderAddress is reused
            // for pickUpLocation. The purchase summary is mapped inside the lambda, so that
            // mapping runs again if update retries.
            val uiOrderItem = viewModel.ordersDataStore.mapDetails(result.data)

            viewModel._uiState.update {
                val uiPurchaseSummary = viewModel.detailsStore.map(result.data)

                viewModel._uiState.value.copy(
                    order = uiOrderItem,
                    isCouponCodeValid = result.data.couponCode.isNotEmpty() && result.data.couponCode != "-",
                    couponCode = result.data.couponCode,
                    hasCouponCode = result.data.couponCode.isNotEmpty(),
                    couponCodeMessage = result.data.couponSuccessMsg,
                    purchaseSummary = uiPurchaseSummary,
                    pickUpLocation = if (result.data.orderCustomerType.typeId == OrderCustomerType.typeOne) {
                        uiOrderItem.orderAddress?.fullAddressText
                    } else if (result.data.orderCustomerType.typeId == OrderCustomerType.typeTwo) {
                        result.data.branchName
                    } else if (result.data.orderCustomerType.typeId == OrderCustomerType.typeFour) {
                        uiOrderItem.orderAddress?.fullAddressText
                    } else {
                        null
                    },
                    mapState = if (result.data.orderCustomerType.typeId == OrderCustomerType.typeOne) {
                        MapState(
                            center = result.data.orderAddress?.location,
                            zoom = 14f,
                            driverPosition = result.data.orderAddress?.location,
                        )
                    } else if (result.data.orderCustomerType.typeId == OrderCustomerType.typeTwo) {
                        MapState(
                            center = result.data.branchLocation,
                            zoom = 12f,
                            driverPosition = result.data.branchLocation,
                        )
                    } else {
                        MapState()
                    },
                    isUpdatePaymentEnabled = false,
                    // A canceled or timed-out order shows a stopped timer
                    timerValue = if (result.data.orderCustomerStatus.state != OrderCustomerDetails.OrderState.CANCELED && result.data.orderCustomerStatus.state != OrderCustomerDetails.OrderState.TIMED_OUT) {
                        // Any other state keeps the timer text already in the state.
                        viewModel._uiState.value.timerValue
                    } else {
                        "00:00"
                    },
                    selectedPaymentMethod = UiPaymentMethod(
                        type = result.data.payment.type,
                        name = viewModel.paymentMethodName(
                            result.data.payment.type,
                            result.data.paymentCard?.cardNumber
                        ),
                        id = result.data.paymentCard?.id,
                        cardNumber = result.data.paymentCard?.cardNumber,
                        cardExpiry = result.data.paymentCard?.expiryDate?.let { "${it.d()}/${it.f()}" }.orEmpty(),
                        cardScheme = result.data.paymentCard?.scheme ?: CardScheme.OTHER,
                        isMada = result.data.paymentCard?.scheme == CardScheme.MADA,
                        cvvDigits = viewModel._uiState.value.selectedPaymentMethod?.cvvDigits ?: 3,
                        supportsTamara = result.data.payment.type == PaymentMethodType.CREDIT_CARD || result.data.payment.type == PaymentMethodType.TAMARA,
                        buyNowPayLaterMessage = when (result.data.payment.type) {
                            PaymentMethodType.CREDIT_CARD -> "${result.data.paymentCard?.expiryDate?.d()}/${result.data.paymentCard?.expiryDate?.f()}"
                            PaymentMethodType.TAMARA -> result.data.buyNowPayLaterMessage
                            else -> ""
                        },
                        isSelected = true,
                        isClearForTransaction = true,
                    ),
                    isCancelable = viewModel.isCancellable(result.data),
                    isLoadingOrder = viewModel.isLoadingOrder(),
                    hasSelectedPayment = viewModel.hasSelectedPayment(),
                    isCreditCardSupported = viewModel.isCardPaymentAllowed(result.data),
                    isTamaraSupported = viewModel.isCardPaymentAllowed(result.data),
                    isTabbySupported = viewModel.isOnlinePaymentAllowed(result.data),
                    isRefundable = viewModel.isRefundable(result.data),
                    canTrackOrder = result.data.canTrackOrder,
                    canDownloadInvoice = result.data.invoiceUrl.isNotEmpty(),
                    canReOrder = true,
                    minBound = Double.MIN_VALUE,
                    maxBound = Double.MAX_VALUE,
                    isDriverInfoPanelExpanded = result.data.isDriverInfoVisible,
                    // Gift orders only keep the recipient on top once the recipient location is known
                    shouldRecipientTyStayOnTopPosition = result.data.orderCustomerType.typeId != OrderCustomerType.typeThree && (!result.data.giftOrder || result.data.giftInfo?.isRecipientLocationKnown == true),
                    authException = null,
                    errorInfo = null,
                    isRefreshing = false,
                )
            }

            // The countdown starts only for NEW orders that are not gifts. It is computed from the
            // creation time and the timeout in minutes. It starts after the state above has been
            // written.
            if (result.data.orderCustomerStatus.state == OrderCustomerDetails.OrderState.NEW && !result.data.giftOrder) {
                viewModel.startCountdown(
                    creationDateTime = result.data.createdOn,
                    timeoutIntervalInMinutes = result.data.timeoutIntervalInMinutes,
                )
            }

            // Payment methods are requested for every payment status except PAID and REFUNDED. The
            // request goes through the view model's action dispatch rather than a direct call.
            if (result.data.payment.status != OrderPaymentStatus.PAID && result.data.payment.status != OrderPaymentStatus.REFUNDED) {
                viewModel.dispatch(OrderDetailsAction.GetPaymentMethods)
            }

            // Auto-refresh starts for any state outside the five excluded ones: canceled,
            // rejected, timed out, delivered and picked up. The returned job is handed to
            // setAutoRefreshJob. This happens on every successful load that passes the check.
            if (result.data.orderCustomerStatus.state != OrderCustomerDetails.OrderState.CANCELED && result.data.orderCustomerStatus.state != OrderCustomerDetails.OrderState.REJECTED && result.data.orderCustomerStatus.state != OrderCustomerDetails.OrderState.TIMED_OUT && result.data.orderCustomerStatus.state != OrderCustomerDetails.OrderState.DELIVERED && result.data.orderCustomerStatus.state != OrderCustomerDetails.OrderState.PICKED_UP) {
                viewModel.startAutoRefresh().also(viewModel::setAutoRefreshJob)
            }

            // A second update that changes only hasSelectedPayment. It reads the flag again once
            // the countdown, payment-method and auto-refresh calls above have been made.
            viewModel._uiState.update {
                viewModel._uiState.value.copy(
                    hasSelectedPayment = viewModel.hasSelectedPayment(),
                )
            }
        }
    }
}
