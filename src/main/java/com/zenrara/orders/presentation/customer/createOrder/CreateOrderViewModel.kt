package com.zenrara.orders.presentation.customer.createOrder

import com.zenrara.analytics.AnalyticsManager
import com.zenrara.core.utilities.TextFormatter
import com.zenrara.location.domain.model.Location2
import com.zenrara.orders.domain.model.DistanceCalculator
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderState
import com.zenrara.orders.presentation.customer.createOrder.data.ScheduleDay
import com.zenrara.payment.domain.model.PaymentConfigurations
import com.zenrara.payment.domain.model.SubmitPaymentRequest
import com.zenrara.payment.domain.model.toPaymentRequest
import com.pridarex.kmmcommons.utils.asForwardingFlow
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CreateOrderViewModel : BaseViewModel() {

    private val uiState = MutableStateFlow(CreateOrderState())
    /**
     * Observers get this forwarding flow, while uiState stays private to this class.
     */
    val observableState = uiState.asForwardingFlow()

    // The checkout v2 flag is read once, when the view model is created.
    init {
        // Kotlin runs initializers in declaration order, so this block must stay below the uiState
        // declaration it updates.
        uiState.update {
            it.copy(isCheckoutV2Enabled = AnalyticsManager.isFeatureEnabled("checkout-v2"))
        }
    }

    /**
     * The lazy repositories are built on first use, so creating the view model does not build
     * them.
     */
    private val ordersRepository by lazy { createOrdersRepository() }
    private val addressRepository by lazy { createAddressRepository() }
    private val locationRepository by lazy { createLocationRepository() }
    private val paymentRepository by lazy { createPaymentRepository() }
    private val profileRepository by lazy { createProfileRepository() }
    private val formDataSource by lazy { createDeliveryDetails() }
    private val cartRepository by lazy { createOrderSummary() }
    private val paymentPresentationSource by lazy { createPaymentPresentationData() }
    private val cardSource by lazy { createCartItems() }
    private val orderRepository by lazy { createCartDetails() }
    private val sessionSource by lazy { createLocalSessionSource() }

    private var currentLocation: Location2? = null
    private var selectedLocation: Location2? = null
    private var createOrderState: ScheduleDay? = null
    private var isScheduled = false
    private var selectedDate: kotlinx.datetime.g? = null
    private var draftHandle: ScheduleDay.ScheduleTime? = null
    private var selectedTime: kotlinx.datetime.k? = null

    // Distance ---------------------------------------------------------------------
    private fun isDistanceExceeded(origin: Location2, other: Location2?): Boolean {
        // With no second location there is nothing to compare, so this reports not exceeded and
        // skips the calculation.
        if (other == null) return false

        val distanceKm = DistanceCalculator().distanceBetween(origin, other)
        // Only a distance strictly greater than 1.0 counts as exceeded; exactly 1.0 is still
        // within range.
        return distanceKm > 1.0
    }

    // Payment --------------------------------------------------------------------------------------------------------
    private var paymentMethod: PaymentConfigurations? = null

    private fun getUserCards(isResetPage: Boolean) {
        uiState.update {
            it.copy(isLoading = true)
        }

        viewModelScope.launch {
            // The country id is read once, when the coroutine starts; later changes do not affect
            // this request.
            paymentRepository.getUserCards(uiState.value.customerCountryId).collect { data ->
                getCardsSuccess(data, isResetPage)
                // The busy state is stopped after every emitted value, not only once the flow
                // completes.
                stopBusy()
            }
        }
    }

    private fun getUserCoupons(couponId: Long?) {
        viewModelScope.launch {
            profileRepository.getUserCoupons().collect { data ->
                getCouponsSuccess(data, couponId)
            }
            setBusy(true)
        }
    }

    private fun submitPayment() {
        // The earlier success flag is cleared before submitting, so a previous success is not
        // shown while this one runs.
        uiState.update { it.copy(isBusy = true, isPaymentSucceeded = false) }
        viewModelScope.launch {
            // Long.MIN_VALUE stands in for a missing order id.
            val orderId = uiState.value.orderId ?: Long.MIN_VALUE
            // Without a Samsung Pay response this stays null and the request carries no Samsung
            // Pay data.
            val samsungPayRequest = uiState.value.samsungPayResponse
                ?.toPaymentRequest(uiState.value.orderId ?: Long.MIN_VALUE)
                ?.samsungPayRequest
            paymentRepository
                .submitPayment(
                    SubmitPaymentRequest(orderId, null, uiState.value.cvv, null, samsungPayRequest, true),
                ).collect { data ->
                    submitPaymentSuccess(data)
                    stopBusy()
                }
        }
    }

    // Shows the payment failure message; without a message of its own, a localized default is built,
    // naming the last four digits of the selected card when there is one.
    private fun showPaymentFailedError(errorMessage: String? = null) {
        uiState.update {
            // A caller's message takes priority, but a blank one is treated like no message.
            val message = if (!errorMessage.isNullOrBlank()) {
                errorMessage
            } else if (!uiState.value.selectedCard?.cardNumber.isNullOrBlank()) {
                TextFormatter.localize(
                    "Payment Failed\nWe couldn\u2019t process your payment with card ending in ${uiState.value.selectedCard?.cardNumber?.takeLast(4)}.\nPlease check your card details or try a different payment method. If the issue persists, contact your card issuer or customer support.",
                    "\u0641\u0634\u0644 \u0627\u0644\u062f\u0641\u0639\n\u0644\u0645 \u0646\u062a\u0645\u0643\u0646 \u0645\u0646 \u0645\u0639\u0627\u0644\u062c\u0629 \u0627\u0644\u062f\u0641\u0639 \u0628\u0627\u0633\u062a\u062e\u062f\u0627\u0645 \u0627\u0644\u0628\u0637\u0627\u0642\u0629 \u0627\u0644\u062a\u064a \u062a\u0646\u062a\u0647\u064a \u0628\u0627\u0644\u0623\u0631\u0642\u0627\u0645 ${uiState.value.selectedCard?.cardNumber?.takeLast(4)}.\n\u064a\u0631\u062c\u0649 \u0627\u0644\u062a\u062d\u0642\u0642 \u0645\u0646 \u062a\u0641\u0627\u0635\u064a\u0644 \u0627\u0644\u0628\u0637\u0627\u0642\u0629 \u0623\u0648 \u062a\u062c\u0631\u0628\u0629 \u0637\u0631\u064a\u0642\u0629 \u062f\u0641\u0639 \u0623\u062e\u0631\u0649. \u0625\u0630\u0627 \u0627\u0633\u062a\u0645\u0631\u062a \u0627\u0644\u0645\u0634\u0643\u0644\u0629\u060c \u064a\u0631\u062c\u0649 \u0627\u0644\u0627\u062a\u0635\u0627\u0644 \u0628\u0645\u064f\u0635\u062f\u0631 \u0627\u0644\u0628\u0637\u0627\u0642\u0629 \u0623\u0648 \u062e\u062f\u0645\u0629 \u0627\u0644\u0639\u0645\u0644\u0627\u0621.",
                )
            } else {
                TextFormatter.localize(
                    "Payment Failed\nWe couldn\u2019t process your payment.\nPlease check your card details or try a different payment method. If the issue persists, contact your card issuer or customer support.",
                    "\u0641\u0634\u0644 \u0627\u0644\u062f\u0641\u0639\n\u0644\u0645 \u0646\u062a\u0645\u0643\u0646 \u0645\u0646 \u0645\u0639\u0627\u0644\u062c\u0629 \u0627\u0644\u062f\u0641\u0639.\n\u064a\u0631\u062c\u0649 \u0627\u0644\u062a\u062d\u0642\u0642 \u0645\u0646 \u062a\u0641\u0627\u0635\u064a\u0644 \u0627\u0644\u0628\u0637\u0627\u0642\u0629 \u0623\u0648 \u062a\u062c\u0631\u0628\u0629 \u0637\u0631\u064a\u0642\u0629 \u062f\u0641\u0639 \u0623\u062e\u0631\u0649. \u0625\u0630\u0627 \u0627\u0633\u062a\u0645\u0631\u062a \u0627\u0644\u0645\u0634\u0643\u0644\u0629\u060c \u064a\u0631\u062c\u0649 \u0627\u0644\u0627\u062a\u0635\u0627\u0644 \u0628\u0645\u064f\u0635\u062f\u0631 \u0627\u0644\u0628\u0637\u0627\u0642\u0629 \u0623\u0648 \u062e\u062f\u0645\u0629 \u0627\u0644\u0639\u0645\u0644\u0627\u0621.",
                )
            }
            // The failure flag and message are set together so the message is present whenever the
            // failure is shown.
            uiState.value.copy(
                isPaymentFailed = true,
                paymentFailedMessage = message,
            )
        }
    }

    // Address --------------------------------------------------------------------------------------------------------
    // A pickup order needs the pickup location and a non-blank pickup address; otherwise a drop-off
    // address must be set, with its location and a non-blank address.
    private fun isAddressStepValid(): Boolean {
        // For pickup orders the drop-off fields are never checked, and hasDropOffAddress does not
        // matter.
        if (uiState.value.isPickupOrder) {
            if (uiState.value.pickupDetails.location == null) return false
            val address = uiState.value.pickupDetails.address
            if (address.isNullOrBlank()) return false
        } else {
            // The drop-off flag and the location must both be present; a location without the flag
            // still fails.
            if (!uiState.value.hasDropOffAddress || uiState.value.dropOffDetails.location == null) return false
            val address = uiState.value.dropOffDetails.address
            if (address.isNullOrBlank()) return false
        }
        return true
    }

}
