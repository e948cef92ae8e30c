package com.zenrara.orders.presentation.customer.createOrder

import com.zenrara.address.data.repository.AddressRepositoryImpl
import com.zenrara.analytics.AnalyticsManager
import com.zenrara.core.utilities.DeviceInfo
import com.zenrara.orders.domain.model.customer.CheckoutV2Request
import com.zenrara.orders.domain.model.customer.CreateOrderV2Request
import com.zenrara.orders.presentation.customer.createOrder.data.ScheduleDay
import com.zenrara.payment.domain.model.PaymentConfigurations
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

/**
 * Schedule choices live in these fields as well as in uiState because the checkout and confirm
 * requests read selectedDate and selectedTime, not the UI lists.
 */
class CreateOrderViewModel : BaseViewModel() {
    private var createOrderState: ScheduleDay? = null
    private var draftHandle: ScheduleDay.ScheduleTime? = null
    private var selectedDate: LocalDate? = null
    private var selectedTime: LocalTime? = null
    private var paymentConfigurations: PaymentConfigurations? = null
    private var shouldRevalidate: Boolean = false

    private val addressRepository: AddressRepositoryImpl by lazy { AddressRepositoryImpl() }

    private val cartRepository by lazy { createOrderSummary() }

    private fun enablePlaceOrder() {
        _uiState.update {
            _uiState.value.copy(
                isPlaceOrderEnabled = true,
                isOrderPlacementAttempted = false,
                isPaymentProcessing = false
            )
        }
    }

    private fun onScheduleChanged() {
        // Copy the pending day and time into the request fields first, so any later checkout or
        // confirm call carries the new schedule.
        selectedDate = createOrderState?.day
        selectedTime = draftHandle?.time
        _uiState.update { state ->
            _uiState.value.copy(
                isScheduledOrder = true,
                showScheduleBottomSheet = false,
                scheduleDays = state.scheduleDays?.map { scheduleDay ->
                    scheduleDay.copy(isSelected = scheduleDay.day == createOrderState?.day)
                },
                scheduleTimes = state.scheduleTimes?.map { scheduleTime ->
                    scheduleTime.copy(isSelected = scheduleTime.time == draftHandle?.time)
                },
                deliveryTime = "${state.scheduleDays?.find { it.isSelected }?.dayDateString} - ${draftHandle?.timeString}",
                isAsapOrder = false,
                shouldReclaimItToZeroState = true
            )
        }
        // Runs after the state update so the submit check sees the scheduled order rather than
        // ASAP.
        refreshCanSubmit()
        AnalyticsManager.trackEvent(
            "Order time changed (Scheduled)",
            mapOf(
                "Branch ID" to "${_uiState.value.branchId}",
                "Branch Name" to "${_uiState.value.branchName}",
                "Cart ID" to "${_uiState.value.cartId}"
            )
        )
    }

    private fun applyCoupon(coupon: String) {
        // A blank code leaves the state untouched and logs no "Coupon added" event.
        if (coupon.isBlank()) return

        // Store the code before the request, because the request reads couponId back from uiState.
        _uiState.update { _uiState.value.copy(couponCode = coupon, isApplyingCoupon = true) }

        // Without a cart id no checkout is sent, but the analytics event below still fires.
        _uiState.value.cartId?.let { cartId ->
            viewModelScope.launch {
                getOrdersRepositoryFor().checkoutV2(
                    id = cartId,
                    request = CheckoutV2Request(
                        cartId = _uiState.value.cartId,
                        deliveryDate = selectedDate,
                        deliveryTime = selectedTime,
                        giftWrapPackage = _uiState.value.isGiftSelected,
                        giftInfo = if (_uiState.value.isGiftSelected) _uiState.value.createOrderRequest.giftInfo else null,
                        payment = CheckoutV2Request.Payment(
                            paymentMethodType = _uiState.value.selectedPaymentMethod?.paymentMethodType,
                            cardId = _uiState.value.selectedPaymentMethod?.cardId
                        ),
                        couponId = _uiState.value.couponCode,
                        isUseWalletBalance = _uiState.value.isWalletBalanceUsed,
                        shippingAddress = getCustomerProfile(),
                        note = _uiState.value.notes
                    )
                ).collect {
                    // Nothing to do here, since isApplyingCoupon was already set before the
                    // request.
                    it.onLoading {

                    }.onSuccess {
                        val en = it.en
                        // A success without this payload only clears the flag and keeps the
                        // entered code.
                        if (en != null) {
                            // Single update: clear the applying flag and store the coupon-applied summary.
                            _uiState.update { state ->
                                val updatedSummary = state.lastCheckoutSummary ?: state.checkoutSummary
                                state.copy(
                                    couponPercentage = en.totalAmount,
                                    isApplyingCoupon = false,
                                    checkoutSummary = updatedSummary,
                                    lastCheckoutSummary = updatedSummary
                                )
                            }
                            // Reload totals only after the coupon result is in state.
                            loadPurchaseSummary()
                        } else {
                            _uiState.update { it.copy(isApplyingCoupon = false) }
                        }
                    }.onFailure { error ->
                        _uiState.update {
                            // Failure drops the code, so the rejected coupon is not sent with a
                            // later request.
                            it.copy(
                                isApplyingCoupon = false,
                                couponCode = null,
                                couponError = error.errorMessage
                            )
                        }
                    }
                }
            }
        }
        // Logged when the request starts, not when it succeeds, so it counts attempts.
        AnalyticsManager.trackEvent(
            "Coupon added",
            mapOf(
                "Branch ID" to "${_uiState.value.branchId}",
                "Branch Name" to "${_uiState.value.branchName}",
                "Cart ID" to "${_uiState.value.cartId}"
            )
        )
    }

    private fun placeOrder() {
        // Disable the button before launching so a second tap cannot send a duplicate order while
        // this one is in flight.
        _uiState.update {
            _uiState.value.copy(
                isPlaceOrderEnabled = false,
                isOrderPlacementAttempted = true
            )
        }
        // Clear old errors so a previous failure is not shown while this attempt runs.
        clearErrors()
        viewModelScope.launch {
            getOrdersRepositoryFor().confirmOrderV2(
                request = CreateOrderV2Request(
                    cartId = _uiState.value.cartId,
                    deliveryDate = selectedDate,
                    deliveryTime = selectedTime,
                    giftWrapPackage = _uiState.value.isGiftSelected,
                    giftInfo = if (_uiState.value.isGiftSelected) _uiState.value.createOrderRequest.giftInfo else null,
                    payment = CreateOrderV2Request.Payment(
                        paymentMethodType = _uiState.value.selectedPaymentMethod?.paymentMethodType,
                        cardId = _uiState.value.selectedPaymentMethod?.cardId
                    ),
                    // The coupon is only sent once it has been validated
                    couponId = _uiState.value.couponCode.takeIf { _uiState.value.isCouponCorrect },
                    isUseWalletBalance = _uiState.value.isWalletBalanceUsed,
                    shippingAddress = getCustomerProfile(),
                    note = _uiState.value.notes,
                    totalPrice = _uiState.value.totalAmount,
                    metadata = CreateOrderV2Request.Metadata2(
                        deviceType = DeviceInfo.getDeviceType(),
                        deviceName = DeviceInfo.getDeviceName().name.lowercase(),
                        platform = DeviceInfo.getPlatform(),
                        version = DeviceInfo.getVersion(),
                        browserAgent = DeviceInfo.getBrowserAgent(),
                        location = getSelectedLocation()
                    )
                )
            ).collect {
                it.onLoading {
                    // Keeps the button disabled for every loading emission.
                    _uiState.update { it.copy(isPlaceOrderEnabled = false, isOrderPlacementAttempted = true) }
                }.onSuccess { order ->
                    // Clear the order state, then publish the placed order.
                    clearOrderState()
                    _uiState.update {
                        it.copy(
                            orderPlaced = order,
                            isPlaceOrderEnabled = true,
                            loading = false,
                            isOrderPlacementAttempted = true
                        )
                    }
                }.onFailure { error ->
                    _uiState.update {
                        // Re-enable the button so the user can retry after a failure.
                        it.copy(
                            isPlaceOrderEnabled = true,
                            orderError = error.errorMessage,
                            loading = false,
                            isOrderPlacementAttempted = true
                        )
                    }
                }
            }
        }
        // Fires on every click, whatever the outcome of the request.
        AnalyticsManager.trackEvent(
            "Place Order Clicked",
            mapOf(
                "Branch ID" to "${_uiState.value.branchId}", "Branch Name" to "${_uiState.value.branchName}",
                "Cart ID" to "${_uiState.value.cartId}"
            )
        )
    }

    private fun removeCoupon() {
        _uiState.update {
            _uiState.value.copy(
                couponCode = null,
                isCouponCorrect = false,
                isCouponApplied = false
            )
        }
        // Checkout is refreshed after the coupon fields are reset, so totals are recalculated
        // without the coupon.
        refreshCheckout()
    }

}
