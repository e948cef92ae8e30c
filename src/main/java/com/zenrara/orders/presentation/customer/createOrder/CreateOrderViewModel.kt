package com.zenrara.orders.presentation.customer.createOrder

import com.zenrara.analytics.AnalyticsManager
import com.zenrara.core.utilities.TextFormatter
import com.zenrara.orders.domain.model.DistanceCalculator
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderState
import com.zenrara.orders.presentation.customer.createOrder.data.UiScheduleDay
import com.zenrara.payment.domain.model.PaymentConfigurations
import com.zenrara.payment.domain.model.SubmitPaymentRequest
import com.zenrara.payment.domain.model.toPaymentRequest
import com.pridarex.kmmcommons.utils.asForwardingFlow
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.zenrara.address.domain.mapper.toUpdateRequest
import com.zenrara.location.data.repository.LocationRepositoryImpl
import com.zenrara.orders.domain.model.customer.CheckoutDetailsV2
import com.zenrara.orders.presentation.customer.createOrder.data.ApplicableCouponMapper
import com.zenrara.orders.presentation.customer.createOrder.data.CheckoutSummaryMapper
import com.zenrara.orders.presentation.customer.createOrder.data.DeliveryAddressMapper
import com.zenrara.orders.presentation.customer.createOrder.data.ProductItemMapper
import com.zenrara.payment.domain.model.SamsungPayResponse
import com.zenrara.payment.presentation.data.PaymentMethodMapper
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import com.zenrara.address.domain.model.Address
import com.zenrara.address.domain.model.AddressDetails
import com.zenrara.address.domain.model.AddressRequest
import com.zenrara.branches.domain.model.ProductType
import com.zenrara.core.utilities.PriceFormatter
import com.zenrara.location.presentation.data.MapState
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderAddressType
import com.zenrara.orders.presentation.customer.createOrder.data.UiDeliveryAddressItem
import com.zenrara.address.data.repository.AddressRepositoryImpl
import com.zenrara.core.utilities.DeviceInfo
import com.zenrara.orders.domain.model.customer.CheckoutV2Request
import com.zenrara.orders.domain.model.customer.CreateOrderV2Request
import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.location.domain.model.Location
import kotlinx.coroutines.flow.firstOrNull
import com.zenrara.core.localStorage.LocalStorage
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderLocationType
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import com.zenrara.location.domain.model.SavedLocation
import com.zenrara.orders.domain.model.customer.OrderAddress
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderAction
import com.zenrara.orders.data.repository.OrdersRepositoryImpl
import com.zenrara.orders.presentation.customer.createOrder.data.OrderSummaryRepositoryImpl
import com.zenrara.payment.data.repository.PaymentRepositoryImpl
import com.zenrara.payment.domain.model.PaymentMethodType
import com.zenrara.profile.data.repository.ProfileRepositoryImpl
import com.zenrara.payment.presentation.data.UiPaymentMethod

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

    private var currentLocation: Location? = null
    private var selectedLocation: Location? = null
    private var createOrderState: UiScheduleDay? = null
    private var isScheduled = false
    private var selectedDate: LocalDate? = null
    private var draftHandle: UiScheduleDay.UiScheduleTime? = null
    private var selectedTime: LocalTime? = null

    // Distance ---------------------------------------------------------------------
    private fun isDistanceExceeded(origin: Location, other: Location?): Boolean {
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
                TextFormatter.chooseByLocale(
                    "Payment Failed\nWe couldn\u2019t process your payment with card ending in ${uiState.value.selectedCard?.cardNumber?.takeLast(4)}.\nPlease check your card details or try a different payment method. If the issue persists, contact your card issuer or customer support.",
                    "\u0641\u0634\u0644 \u0627\u0644\u062f\u0641\u0639\n\u0644\u0645 \u0646\u062a\u0645\u0643\u0646 \u0645\u0646 \u0645\u0639\u0627\u0644\u062c\u0629 \u0627\u0644\u062f\u0641\u0639 \u0628\u0627\u0633\u062a\u062e\u062f\u0627\u0645 \u0627\u0644\u0628\u0637\u0627\u0642\u0629 \u0627\u0644\u062a\u064a \u062a\u0646\u062a\u0647\u064a \u0628\u0627\u0644\u0623\u0631\u0642\u0627\u0645 ${uiState.value.selectedCard?.cardNumber?.takeLast(4)}.\n\u064a\u0631\u062c\u0649 \u0627\u0644\u062a\u062d\u0642\u0642 \u0645\u0646 \u062a\u0641\u0627\u0635\u064a\u0644 \u0627\u0644\u0628\u0637\u0627\u0642\u0629 \u0623\u0648 \u062a\u062c\u0631\u0628\u0629 \u0637\u0631\u064a\u0642\u0629 \u062f\u0641\u0639 \u0623\u062e\u0631\u0649. \u0625\u0630\u0627 \u0627\u0633\u062a\u0645\u0631\u062a \u0627\u0644\u0645\u0634\u0643\u0644\u0629\u060c \u064a\u0631\u062c\u0649 \u0627\u0644\u0627\u062a\u0635\u0627\u0644 \u0628\u0645\u064f\u0635\u062f\u0631 \u0627\u0644\u0628\u0637\u0627\u0642\u0629 \u0623\u0648 \u062e\u062f\u0645\u0629 \u0627\u0644\u0639\u0645\u0644\u0627\u0621.",
                )
            } else {
                TextFormatter.chooseByLocale(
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


    private var selectedScheduleDay: UiScheduleDay? = null

    private var selectedTimeSlot: UiScheduleDay.UiScheduleTime? = null

    private var samsungPayResponse: SamsungPayResponse? = null

    private var isCheckoutStarted: Boolean = false


    private fun applyPaymentConfig(configs: PaymentConfigurations) {
        // The Samsung Pay flag is cleared in the same update that stores the configs, so
        // submitPayment sees both changes.
        uiState.update {
            uiState.value.copy(
                paymentConfigurations = configs,
                isSamsungPayInitialized = false
            )
        }
        submitPayment()
    }


    private fun isAddressValid(): Boolean {
        // Global delivery skips this check. Otherwise a saved delivery address, or both map
        // coordinates, is enough.
        if (uiState.value.cartType == CheckoutDetailsV2.CartType.GlobalDelivery) {
            return true
        }
        return uiState.value.deliveryAddress != null ||
            (uiState.value.mapLatitude != null && uiState.value.mapLongitude != null)
    }


    private fun toggleGiftWrapped() {
        uiState.update {
            uiState.value.copy(
                createOrderRequest = it.createOrderRequest.copy(
                    giftInfo = it.createOrderRequest.giftInfo.copy(
                        isGiftWrapped = !it.createOrderRequest.giftInfo.isGiftWrapped
                    )
                )
            )
        }
        isGiftInfoValid()
    }


    private fun refreshCanSubmit() {
        uiState.update {
            uiState.value.copy(
                canSubmit = isPaymentMethodSelected() && isScheduleValid() && isAddressValid() && isGiftInfoValid()
            )
        }
        // The summary reloads whenever schedule and address are valid, even when no payment method
        // is chosen or the gift info is invalid.
        if (isScheduleValid() && isAddressValid()) {
            loadPurchaseSummary()
        }
    }


    private fun toggleAnonymousGift() {
        uiState.update {
            uiState.value.copy(
                createOrderRequest = it.createOrderRequest.copy(
                    giftInfo = it.createOrderRequest.giftInfo.copy(
                        isAnonymousGift = !it.createOrderRequest.giftInfo.isAnonymousGift
                    )
                )
            )
        }
        // A sender name is required unless the gift is anonymous
        uiState.update {
            // This runs as a second update, so it reads the anonymous flag after the toggle and
            // the error matches the new value.
            uiState.value.copy(
                createOrderRequest = it.createOrderRequest.copy(
                    giftInfo = it.createOrderRequest.giftInfo.copy(
                        showSenderNameError = !uiState.value.createOrderRequest.giftInfo.isAnonymousGift &&
                            uiState.value.createOrderRequest.giftInfo.senderName.isNullOrBlank()
                    )
                )
            )
        }
        // canSubmit is recomputed after the gift change.
        refreshCanSubmit()
    }


    private fun isGiftInfoValid(): Boolean {
        // Without a gift, the gift fields never block submission.
        if (!uiState.value.isGiftSelected) {
            return true
        }
        // A blank recipient phone passes the phone check. The gift then also needs to be anonymous
        // or to carry a non-blank sender name.
        if (isValidMobileNumber(uiState.value.createOrderRequest.giftInfo.recipientPhone)) {
            if (uiState.value.createOrderRequest.giftInfo.isAnonymousGift) {
                return true
            }
            if (!uiState.value.createOrderRequest.giftInfo.senderName.isNullOrBlank()) {
                return true
            }
        }
        return false
    }


    private fun toggleGiftCard() {
        uiState.update {
            uiState.value.copy(
                createOrderRequest = it.createOrderRequest.copy(
                    giftInfo = it.createOrderRequest.giftInfo.copy(
                        isCardIncluded = !it.createOrderRequest.giftInfo.isCardIncluded
                    )
                )
            )
        }
        isGiftInfoValid()
    }


    // An empty number counts as valid; otherwise it must be 9 digits starting with 5
    private fun isValidMobileNumber(phoneNumber: String?): Boolean {
        if (!phoneNumber.isNullOrBlank()) {
            // For example, "512345678" passes, while "0512345678" (10 chars) and "412345678" fail.
            return phoneNumber.length == 9 && phoneNumber.startsWith("5")
        }
        return true
    }


    private fun isGlobalShippingAddressComplete(): Boolean {
        // All five fields must be non-blank. A whitespace-only value counts as missing.
        return !uiState.value.globalShippingAddress.street.isBlank() &&
            !uiState.value.globalShippingAddress.city.isBlank() &&
            !uiState.value.globalShippingAddress.province.isBlank() &&
            !uiState.value.globalShippingAddress.country.isBlank() &&
            !uiState.value.globalShippingAddress.zipCode.isBlank()
    }


    private fun isPaymentMethodSelected(): Boolean {
        return uiState.value.selectedPaymentMethod != null
    }


    private fun isScheduleValid(): Boolean {
        // && binds tighter than ||, so this reads as "not scheduled, or both a date and a time
        // chosen". A scheduled order with only one of them is invalid.
        return !uiState.value.isScheduled || selectedDate != null && selectedTime != null
    }


    private fun loadPaymentConfigurations(autoSelect: Boolean) {
        uiState.update {
            uiState.value.copy(isLoadingPaymentConfigurations = true)
        }
        // Collection runs in viewModelScope and is cancelled along with the ViewModel.
        viewModelScope.launch {
            // A missing buyNowId is requested as 0L rather than skipping the call.
            paymentRepository.getPaymentConfigurations(uiState.value.buyNowId ?: 0L)
                .collect { result ->
                    onPaymentConfigurationsResult(result, autoSelect)
                }
        }
    }


    private fun updateAddress() {
        // isAddressUpdated is cleared before the request. The result is handled by
        // onUpdateAddressResult.
        uiState.update {
            uiState.value.copy(
                isAddressUpdated = false,
                isUpdatingAddress = true
            )
        }
        viewModelScope.launch {
            addressRepository.updateAddress(
                uiState.value.updateAddressRequest.id ?: "",
                uiState.value.updateAddressRequest.toUpdateRequest()
            ).collect { result ->
                onUpdateAddressResult(result)
            }
        }
    }


    private fun resetState() {
        uiState.update {
            // Only the flow state returns to defaults. The private selections such as selectedDate
            // and selectedTime keep their values.
            CreateOrderState()
        }
    }


    companion object {
        private fun createApplicableCouponMapper() = ApplicableCouponMapper()

        private fun createCheckoutSummaryMapper() = CheckoutSummaryMapper()

        private fun createPaymentMethodMapper() = PaymentMethodMapper()

        private fun createDeliveryAddressMapper() = DeliveryAddressMapper()

        private fun createProductItemMapper() = ProductItemMapper()

        private fun createLocationRepository() = LocationRepositoryImpl()
    }


    /**
     * The summary reload and the analytics event run after the flag flips, so both see the new
     * wallet choice.
     */
    private fun toggleWalletBalance() {
        uiState.update {
            uiState.value.copy(isWalletBalanceUsed = !it.isWalletBalanceUsed)
        }
        refreshState()
        loadPurchaseSummary()
        AnalyticsManager.trackEvent(
            "Use wallet Clicked",
            properties = mapOf(
                "Branch ID" to "${uiState.value.branchId}",
                "Branch Name" to "${uiState.value.branchName}",
                "Cart ID" to "${uiState.value.cartId}"
            )
        )
    }


    private fun setProductSelection(
        productId: String,
        branchId: Long,
    ) {
        // Only a Digital cart opens the product as DIGITAL. Every other cart type opens it as
        // PHYSICAL.
        uiState.update { uiState.value.copy(navigateToProductArgs = CreateOrderState.NavigateToProductArgs(productId, branchId, type = if (uiState.value.cartType == CheckoutDetailsV2.CartType.Digital) ProductType.DIGITAL else ProductType.PHYSICAL)) }
    }


    private fun clearProductNavigation() {
        uiState.update { uiState.value.copy(navigateToProductArgs = null) }
    }


    // Shows the address form with the contact name filled in.
    private fun openAddressForm() {
        uiState.update {
            uiState.value.copy(
                isAddressFormVisible = true,
                address = it.address.copy(name = it.contactName),
                addressRequest = it.addressRequest.copy(name = it.contactName),
            )
        }
        // This is a second update, so isAddressFormValid() is only called after the contact name
        // has been stored.
        uiState.update {
            uiState.value.copy(
                isAddressComplete = isAddressFormValid(),
                isSaveAddressEnabled = isAddressFormValid(),
            )
        }
    }


    private fun refreshCheckout() {
        refreshCanSubmit()
    }


    // Hides the address form and clears its fields.
    private fun clearSelection() {
        uiState.update {
            uiState.value.copy(
                isAddressFormVisible = false,
                address = Address(),
                isAddressComplete = false,
                addressRequest = AddressRequest(),
            )
        }
    }


    /**
     * Unlike clearSelection, this keeps isAddressFormVisible as it is and only clears the fields
     * and edit mode.
     */
    private fun resetAddress() {
        uiState.update {
            uiState.value.copy(
                address = Address(),
                isEditingAddress = false,
                addressRequest = AddressRequest(),
                isSaveAddressEnabled = false,
            )
        }
    }


    // Fills the address form from an existing address and centers the map on it.
    private fun applyAddressForm(address: UiDeliveryAddressItem) {
        // The positional copy arguments must match the field order of Address and AddressRequest.
        // For AddressRequest the id comes first.
        uiState.update {
            uiState.value.copy(
                address = it.address.copy(
                    address.name,
                    address.street,
                    address.building,
                    address.unit,
                    address.landmark,
                    address.city,
                    address.district,
                    address.location,
                    when (address.type) {
                        // This when has no else, so a new CreateOrderAddressType value will not
                        // compile until both mappings handle it.
                        CreateOrderAddressType.HOME -> AddressDetails.AddressType.HOME
                        CreateOrderAddressType.OFFICE -> AddressDetails.AddressType.OFFICE
                        CreateOrderAddressType.OTHER -> AddressDetails.AddressType.OTHER
                    }
                ),
                addressRequest = it.addressRequest.copy(
                    address.id,
                    address.name,
                    address.street,
                    address.building,
                    address.unit,
                    address.landmark,
                    address.city,
                    address.district,
                    address.location,
                    when (address.type) {
                        CreateOrderAddressType.HOME -> AddressDetails.AddressType.HOME
                        CreateOrderAddressType.OFFICE -> AddressDetails.AddressType.OFFICE
                        CreateOrderAddressType.OTHER -> AddressDetails.AddressType.OTHER
                    }
                ),
                mapState = MapState(address.location, 14f, address.location),
                isEditingAddress = true,
                selectedAddressItem = address,
            )
        }
        // This is a second update, so validation is only called after the copied address fields
        // have been stored.
        uiState.update {
            uiState.value.copy(
                isAddressComplete = isAddressFormValid(),
                isSaveAddressEnabled = isAddressFormValid(),
            )
        }
    }


    private fun onPaymentPageClosed() {
        // The order is marked as processing before submitOrder() runs, so submitting starts from a
        // state with the payment page hidden.
        uiState.update {
            uiState.value.copy(
                isPaymentUrlVisible = false,
                isProcessingOrder = true,
            )
        }
        submitOrder()
    }


    private fun dismissPaymentError() {
        uiState.update {
            uiState.value.copy(
                showPaymentError = false,
                paymentErrorMessage = null,
            )
        }
    }


    private fun onFollowPaymentUrlSuccess() {
        uiState.update {
            // successOrderId takes orderId as it is, so it stays null if no order ID was set.
            uiState.value.copy(
                isPaymentUrlVisible = false,
                isProcessingOrder = true,
                successOrderId = uiState.value.orderId,
            )
        }
        // Every cart item is tracked under the same order ID. When orderId is null, Long.MIN_VALUE
        // is sent in its place, and trackPurchase below does the same.
        uiState.value.cartProductItems?.forEach { item ->
            AnalyticsManager.trackPurchasedProduct(
                uiState.value.orderId ?: Long.MIN_VALUE,
                item.id,
                PriceFormatter.parsePrice(item.productPrice),
                item.quantity,
            )
        }
        // A missing totalAmount is reported as 0.0, so the purchase event is still sent.
        AnalyticsManager.trackPurchase(
            uiState.value.orderId ?: Long.MIN_VALUE,
            uiState.value.totalAmount ?: 0.0
        )
        // Reloads the profile so the wallet balance reflects the payment.
        viewModelScope.launch {
            profileRepository.getProfile(true).collect { }
        }
    }


    private var paymentConfigurations: PaymentConfigurations? = null

    private var shouldRevalidate: Boolean = false


    private fun enablePlaceOrder() {
        uiState.update {
            uiState.value.copy(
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
        uiState.update { state ->
            uiState.value.copy(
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
                "Branch ID" to "${uiState.value.branchId}",
                "Branch Name" to "${uiState.value.branchName}",
                "Cart ID" to "${uiState.value.cartId}"
            )
        )
    }


    private fun applyCoupon(coupon: String) {
        // A blank code leaves the state untouched and logs no "Coupon added" event.
        if (coupon.isBlank()) return

        // Store the code before the request, because the request reads couponId back from uiState.
        uiState.update { uiState.value.copy(couponCode = coupon, isApplyingCoupon = true) }

        // Without a cart id no checkout is sent, but the analytics event below still fires.
        uiState.value.cartId?.let { cartId ->
            viewModelScope.launch {
                getOrdersRepositoryFor().checkoutV2(
                    id = cartId,
                    request = CheckoutV2Request(
                        cartId = uiState.value.cartId,
                        deliveryDate = selectedDate,
                        deliveryTime = selectedTime,
                        giftWrapPackage = uiState.value.isGiftSelected,
                        giftInfo = if (uiState.value.isGiftSelected) uiState.value.createOrderRequest.giftInfo else null,
                        payment = CheckoutV2Request.Payment(
                            paymentMethodType = uiState.value.selectedPaymentMethod?.paymentMethodType,
                            cardId = uiState.value.selectedPaymentMethod?.cardId
                        ),
                        couponId = uiState.value.couponCode,
                        isUseWalletBalance = uiState.value.isWalletBalanceUsed,
                        shippingAddress = getCustomerProfile(),
                        note = uiState.value.notes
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
                            uiState.update { state ->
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
                            uiState.update { it.copy(isApplyingCoupon = false) }
                        }
                    }.onFailure { error ->
                        uiState.update {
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
                "Branch ID" to "${uiState.value.branchId}",
                "Branch Name" to "${uiState.value.branchName}",
                "Cart ID" to "${uiState.value.cartId}"
            )
        )
    }


    private fun placeOrder() {
        // Disable the button before launching so a second tap cannot send a duplicate order while
        // this one is in flight.
        uiState.update {
            uiState.value.copy(
                isPlaceOrderEnabled = false,
                isOrderPlacementAttempted = true
            )
        }
        // Clear old errors so a previous failure is not shown while this attempt runs.
        clearErrors()
        viewModelScope.launch {
            getOrdersRepositoryFor().confirmOrderV2(
                request = CreateOrderV2Request(
                    cartId = uiState.value.cartId,
                    deliveryDate = selectedDate,
                    deliveryTime = selectedTime,
                    giftWrapPackage = uiState.value.isGiftSelected,
                    giftInfo = if (uiState.value.isGiftSelected) uiState.value.createOrderRequest.giftInfo else null,
                    payment = CreateOrderV2Request.Payment(
                        paymentMethodType = uiState.value.selectedPaymentMethod?.paymentMethodType,
                        cardId = uiState.value.selectedPaymentMethod?.cardId
                    ),
                    // The coupon is only sent once it has been validated
                    couponId = uiState.value.couponCode.takeIf { uiState.value.isCouponCorrect },
                    isUseWalletBalance = uiState.value.isWalletBalanceUsed,
                    shippingAddress = getCustomerProfile(),
                    note = uiState.value.notes,
                    totalPrice = uiState.value.totalAmount,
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
                    uiState.update { it.copy(isPlaceOrderEnabled = false, isOrderPlacementAttempted = true) }
                }.onSuccess { order ->
                    // Clear the order state, then publish the placed order.
                    clearOrderState()
                    uiState.update {
                        it.copy(
                            orderPlaced = order,
                            isPlaceOrderEnabled = true,
                            loading = false,
                            isOrderPlacementAttempted = true
                        )
                    }
                }.onFailure { error ->
                    uiState.update {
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
                "Branch ID" to "${uiState.value.branchId}", "Branch Name" to "${uiState.value.branchName}",
                "Cart ID" to "${uiState.value.cartId}"
            )
        )
    }


    private fun removeCoupon() {
        uiState.update {
            uiState.value.copy(
                couponCode = null,
                isCouponCorrect = false,
                isCouponApplied = false
            )
        }
        // Checkout is refreshed after the coupon fields are reset, so totals are recalculated
        // without the coupon.
        refreshCheckout()
    }



    private fun createLocalSessionSource(): SessionLocalStoreImpl {
        return SessionLocalStoreImpl()
    }


    private fun proceed() {
        // The add sheet is checked first, so if both sheets are flagged, an address is created
        // rather than updated. If neither is shown, nothing happens.
        if (uiState.value.isShowAddAddressSheet) {
            createAddress()
        } else if (uiState.value.isShowEditAddressSheet) {
            updateAddress()
        }
    }


    private fun clearErrors() {
        uiState.update {
            uiState.value.copy(
                cityError = null,
                regionError = null
            )
        }
    }


    private fun clearSelection2() {
        uiState.update {
            uiState.value.copy(isShowGlobalRegions = false)
        }
    }


    private fun clearAddressFields() {
        uiState.update {
            uiState.value.copy(isAddressSelected = false, selectedAddress = null)
        }
    }


    private fun reverseGeocodeAddress(lat: Double, lng: Double) {
        // The loading flag is set before the coroutine starts. Only the branches below clear it,
        // so if the flow completes without emitting, the flag stays true and refreshCheckout is
        // skipped.
        uiState.update { uiState.value.copy(isFetchingAddress = true) }

        viewModelScope.launch {
            // Only the first emission is used and the rest of the flow is not collected.
            locationRepository.reverseGeocode(lat, lng)
                .firstOrNull()?.let { result ->
                    when (result) {
                        is NetworkResult.NetworkError -> {
                            // On failure the tapped coordinates are still stored, and "-" stands
                            // in for the address text.
                            uiState.update {
                                uiState.value.copy(
                                    isFetchingAddress = false,
                                    lat = lat,
                                    lng = lng,
                                    fetchedAddress = "-"
                                )
                            }
                        }

                        is NetworkResult.NetworkSuccess -> {
                            uiState.update {
                                // Missing fields fall back in order. For example, streetEn uses
                                // street, then fullAddressText, then "-", and city falls back to
                                // state. Nulls are kept in the request objects but become empty
                                // strings in globalShippingAddress.
                                uiState.value.copy(
                                    isFetchingAddress = false,
                                    streetEn = result.data.street ?: result.data.fullAddressText ?: "-",
                                    addressTypeId = 3L,
                                    street = result.data.street,
                                    zipCode = result.data.zipCode,
                                    city = result.data.city ?: result.data.state,
                                    area = result.data.area,
                                    region = result.data.province,
                                    residentialApartment = result.data.building,
                                    lat = lat,
                                    lng = lng,
                                    fetchedAddress = result.data.fullAddressText,
                                    fetchedAddressTitle = result.data.street ?: result.data.area ?: result.data.state,
                                    globalShippingAddress = it.globalShippingAddress.copy(
                                        country = result.data.city ?: "",
                                        city = result.data.area ?: "",
                                        street = result.data.street ?: "",
                                        apartmentName = result.data.building ?: "",
                                        zipCode = result.data.zipCode ?: ""
                                    ),
                                    createAddressRequest = it.createAddressRequest.copy(
                                        area = result.data.street ?: result.data.fullAddressText,
                                        apartmentName = result.data.street,
                                        zipCode = result.data.zipCode,
                                        nearestLandMark = result.data.area,
                                        city = result.data.city,
                                        region = result.data.province,
                                    ),
                                    updateAddressRequest = it.updateAddressRequest.copy(
                                        cityEn = result.data.street?:result.data.fullAddressText,
                                        streetEn = result.data.street,
                                        zipCode = result.data.zipCode,
                                        nearestLandMark = result.data.area,
                                        city = result.data.city,
                                        region = result.data.province,
                                    )
                                )
                            }
                        }
                    }
                    // This runs after both success and failure, so checkout is refreshed with
                    // whichever coordinates were stored.
                    refreshCheckout()
                }
        }
    }


    private fun createAddress() {
        // isAddressCreated is reset before the request so that a later success registers as a new
        // change.
        uiState.update { uiState.value.copy(isAddressCreated = false, isCreatingAddress = true) }
        viewModelScope.launch {
            addressRepository.createAddress(
                request = uiState.value.createAddressRequest
            ).collect(CreateAddressCollector(this@CreateOrderViewModel))
        }
    }

    private val getAddressRepository: AddressRepositoryImpl
        get() {
            return addressRepository
        }


    private fun setAddress(address: UiDeliveryAddressItem) {
        currentLocation = address.location
        val locationForOutside = address.location
        // Filled with the repository location once it has been loaded successfully
        var fetchedLocation: Location? = null
        // Launched on Dispatchers.Main with default start, so the body is dispatched rather than
        // run inline. The analytics event below can therefore fire before the state update.
        viewModelScope.launch(
            context = Dispatchers.Main,
            start = CoroutineStart.DEFAULT
        ) {
            // Only the first emission is read. If it is null, nothing inside let runs, so neither
            // the address selection nor the checkout refresh happens.
            val previousLocation = locationRepository.getLocationFlow().first()
            previousLocation?.let {
                when (it) {
                    is NetworkResult.NetworkError -> {}
                    is NetworkResult.NetworkSuccess -> {
                        // Stays null on NetworkError, so the outside-location comparison below
                        // then receives null as the fetched location.
                        fetchedLocation = it.data
                        setSelectedLocation(it.data)
                    }
                }
                uiState.update { s ->
                    val updatedAddresses = s.addresses?.map {
                        // Marks exactly the address whose id matches as selected and clears the
                        // flag on all others. Duplicate ids would mark more than one.
                        it.copy(isSelected = it.id == address.id)
                    }
                    uiState.value.copy(
                        addresses = updatedAddresses,
                        deliveryLocationId = address.id.toLong(),
                        addressLat = locationForOutside.latitude,
                        addressLng = locationForOutside.longitude,
                        addressName = address.name,
                        addressTypeId = when (address.type) {
                            CreateOrderAddressType.HOME -> 1L
                            CreateOrderAddressType.OFFICE -> 2L
                            CreateOrderAddressType.OTHER -> 3L
                        },
                        addressType = address.type.toString(),
                        addressTitle = address.type.toString(),
                        addressStreet = address.street,
                        addressLine = address.country,
                        addressZipCode = address.zipCode,
                        addressState = address.province,
                        addressCity = address.city,
                        addressDetails = address.details,
                        selectedAddressMapState = MapState(address.location, 14f, address.location),
                        currentLocationIsOutSide = isSameLocation(locationForOutside, fetchedLocation),
                        currentLocationOutSideMessage = TextFormatter.chooseByLocale(
                            "It seems you are delivering to another location. Click here if you want to change the delivery address", // English
                            "يبدو أنك تقوم بالتوصيل إلى موقع آخر. اضغط هنا إذا كنت تريد تغيير عنوان التوصيل" // Arabic
                        ),
                        deliveryAddress = address.fullAddressText,
                        deliveryAddressName = address.name,
                        selectedAddressType = when (address.type) {
                            CreateOrderAddressType.HOME -> CreateOrderLocationType.HOME
                            CreateOrderAddressType.OFFICE -> CreateOrderLocationType.OFFICE
                            CreateOrderAddressType.OTHER -> CreateOrderLocationType.OTHER
                        },
                        createAddressRequest = s.createAddressRequest.copy(
                            location = address.location
                        ),
                        updateAddressRequest = s.updateAddressRequest.copy(
                            location = address.location
                        ),
                        globalShippingAddress = s.globalShippingAddress.copy(
                            country = address.city,
                            houseNumber = "",
                            streetName = address.street,
                            area = "",
                            postalCode = address.zipCode
                        ),
                        isAddressSectionExpanded = false
                    )
                }
                // Runs only after the selected address is in state, so the checkout refresh sees
                // the new address.
                refreshCheckout()
            }
        }
        // Sent whatever the location lookup returns, using the branch and cart values as they
        // stand when this line runs.
        val params = mapOf<String, String>(
            "Branch ID" to uiState.value.branchId.toString(),
            "Branch Name" to uiState.value.branchName.toString(),
            "Cart ID" to uiState.value.cartId.toString()
        )
        AnalyticsManager.trackEvent(
            "Delivery Address changed",
            params
        )
    }


    private fun dismissTamaraHint() {
        uiState.update {
            uiState.value.copy(
                shouldTamaraHintBeVisible = false
            )
        }
        // The flag is persisted in local storage, so the hint stays dismissed beyond this view
        // model's lifetime.
        LocalStorage.putBoolean("user_dismiss_tamara_hint", true)
    }


    private fun updateAddressLine(addressLine: String) {
        uiState.update {
            uiState.value.copy(
                addressLine = addressLine,
                createAddressRequest = it.createAddressRequest.copy(
                    streetDetails = addressLine
                ),
                updateAddressRequest = it.updateAddressRequest.copy(
                    streetDetails = addressLine
                )
            )
        }
        // Button state is recomputed in a separate update after the new line has been stored, so
        // the check runs against the stored value.
        uiState.update {
            uiState.value.copy(
                isSaveButtonActive = isPaymentInputValid(),
                isUpdateButtonActive = isPaymentInputValid()
            )
        }
    }


    private fun getAddressList() {
        uiState.update {
            uiState.value.copy(
                isLoading = true
            )
        }
        viewModelScope.launch {

            // Every emission of the flow is handled, so a second emission replaces the list and
            // selection again.
            getAddressRepository.getAddressList().collect { response ->
                when (response) {
                    is NetworkResult.NetworkError -> {
                        // Loading is cleared on error as well, so the spinner set above never
                        // sticks. The error message is reset here and then set again only if the
                        // handler reports one.
                        uiState.update {
                            it.copy(
                                isLoading = false,
                                addressSheetState = DynamicSheetState.View,
                                errorMessage = null
                            )
                        }
                        handleNetworkError(
                            error = response.error,
                            errorHandler = { errorMsg ->
                                uiState.update {
                                    it.copy(
                                        errorMessage = errorMsg,
                                    )
                                }
                            }
                        )
                    }

                    is NetworkResult.NetworkSuccess -> {
                        uiState.update {

                            it.copy(
                                addresses = response.data.data.mapIndexed { index, addressDetails ->
                                    addressDetails.toUiDeliveryAddressItem(
                                        title = when (addressDetails.type) {
                                            "home" -> "Home"
                                            "work" -> "Office"
                                            else -> "Warehouse"
                                        },
                                        zipCode = "",
                                        index = index,
                                        hasIsDefault = if (index == 0) true else addressDetails.isDefault
                                    )
                                },
                                addressSheetState = DynamicSheetState.View,
                                isLoading = false
                            )
                        }
                        // The checkout is refreshed before the selection is synced. With
                        // preserveSelectionIfMissing, an address absent from the response does not
                        // clear the current choice.
                        refreshCheckout()
                        syncAddressSelectionFromResponse(
                            addresses = response.data.data,
                            requestedAddressType = null,
                            preserveSelectionIfMissing = true
                        )
                    }
                }
            }
        }
    }


    private fun updateAddressLabel(label: String) {
        uiState.update {
            uiState.value.copy(
                addressName = label,
                createAddressRequest = it.createAddressRequest.copy(title = label),
                updateAddressRequest = it.updateAddressRequest.copy(title = label)
            )
        }
        // Runs after the label has been stored, as in updateAddressLine.
        uiState.update {
            uiState.value.copy(
                isSaveButtonActive = isPaymentInputValid(),
                isUpdateButtonActive = isPaymentInputValid()
            )
        }
    }



    private fun setAddressType(type: CreateOrderAddressType) {
        uiState.update {
            uiState.value.copy(
                // Each address type has a fixed id
                selectedAddressId = when (type) {
                    CreateOrderAddressType.HOME -> 1L
                    CreateOrderAddressType.OFFICE -> 2L
                    CreateOrderAddressType.OTHER -> 3L
                },
                selectedAddress = type.name,
                selectedAddressData = type.name,
                typesMessage = it.typesMessage.copy(
                    addressType = when (type) {
                        CreateOrderAddressType.HOME -> AddressDetails.AddressType.HOME
                        CreateOrderAddressType.OFFICE -> AddressDetails.AddressType.OFFICE
                        CreateOrderAddressType.OTHER -> AddressDetails.AddressType.OTHER
                    }
                ),
                addressDetails = it.addressDetails.copy(
                    addressType = when (type) {
                        CreateOrderAddressType.HOME -> AddressDetails.AddressType.HOME
                        CreateOrderAddressType.OFFICE -> AddressDetails.AddressType.OFFICE
                        CreateOrderAddressType.OTHER -> AddressDetails.AddressType.OTHER
                    }
                )
            )
        }

        // This is a separate update after the address fields are written, so both flags are
        // computed once the new address type is already in uiState.
        uiState.update {
            uiState.value.copy(
                submitEnabled = isPaymentInputValid(),
                canCheckout = isPaymentInputValid()
            )
        }
    }


    private fun buildOrderAddress(): OrderAddress {
        val orderAddress: OrderAddress
        // The national address becomes one line of "buildingNumber, streetName, district". For
        // example "12", "Main St" and "North" give "12, Main St, North". An empty part still keeps
        // its separator, as in "12, , North". The country is always "Saudi Arabia".
        if (uiState.value.isNationalAddress) {
            val city = uiState.value.nationalAddress.city
            val addressLine = listOf(
                uiState.value.nationalAddress.buildingNumber,
                uiState.value.nationalAddress.streetName,
                uiState.value.nationalAddress.district
            ).joinToString(", ")
            val postalCode = uiState.value.nationalAddress.postalCode
            orderAddress = OrderAddress(
                addressLine = addressLine,
                postalCode = postalCode,
                city = city,
                country = "Saudi Arabia"
            )
        } else {
            // Arguments are positional, so their order must match the OrderAddress constructor
            // parameters.
            orderAddress = OrderAddress(
                uiState.value.addressLabel,
                uiState.value.buildingNumber,
                uiState.value.streetName,
                uiState.value.unitNumber,
                uiState.value.additionalNumber,
                uiState.value.addressLine,
                uiState.value.postalCode,
                uiState.value.city,
                uiState.value.region,
                uiState.value.country,
                uiState.value.landmark,
                uiState.value.floorNumber,
                uiState.value.apartmentNumber
            )
        }
        return orderAddress
    }


    private fun selectService(serviceId: Long) {
        // Only a different id counts as a change. Reselecting the current service leaves the state
        // alone and sends no ServiceChanged.
        if (uiState.value.selectedServiceId != serviceId) {
            uiState.update {
                uiState.value.copy(
                    selectedServiceId = serviceId
                )
            }
            // Sent after the new id is stored, so it is already in uiState when the action is
            // handled.
            handleEvent(CreateOrderAction.ServiceChanged)
        }
    }


    private fun updateComment(comment: String) {
        // Editing the comment clears isCommentSubmitted, so the new text counts as unsubmitted
        // until it is sent again.
        uiState.update {
            uiState.value.copy(
                isCommentSubmitted = false,
                comment = comment
            )
        }
        resetErrors()
    }


    private fun getCurrentLocation() {
        scope.launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            // Only the first emission is used. An empty flow or an error result leaves the state
            // unchanged.
            locationRepository.getCurrentLocation().firstOrNull()?.let {
                when (it) {
                    is NetworkResult.NetworkError<*> -> {
                    }
                    is NetworkResult.NetworkSuccess<*> -> {
                        // Because of type erasure this cast is unchecked, and the payload is
                        // assumed to be a Location.
                        val response = it as NetworkResult.NetworkSuccess<Location>

                        setUserLocation(response.data)

                        setSelectedLocation(response.data)

                        // Switching to MAP clears the search, the selected place, the selected
                        // address fields and the saved-locations panel, so an earlier pick does
                        // not override the current location.
                        uiState.update {
                            uiState.value.copy(
                                latitude = response.data.latitude,
                                longitude = response.data.longitude,
                                // Zoom level used when centring the map on the current location
                                mapState = MapState(
                                    currentLocation = response.data,
                                    zoomLevel = 14f,
                                    mapLocation = response.data
                                ),
                                locationType = CreateOrderLocationType.MAP,
                                typesMessage = it.typesMessage.copy(
                                    location = response.data
                                ),
                                addressDetails = it.addressDetails.copy(
                                    location = response.data
                                ),
                                searchQuery = null,
                                searchResults = null,
                                isSearching = false,
                                selectedPlace = null,
                                selectedAddressLabel = null,
                                selectedAddressLine = null,
                                selectedAddressCity = null,
                                selectedAddressDistrict = null,
                                selectedAddressPostalCode = null,
                                selectedAddressNotes = null,
                                showSavedLocations = false,
                                loadNew = false
                            )
                        }

                        // Recomputed after the location update above has been applied to uiState.
                        uiState.update {
                            uiState.value.copy(
                                submitEnabled = isPaymentInputValid(),
                                canCheckout = isPaymentInputValid()
                            )
                        }

                        // Coordinates are pushed last, after uiState already holds the same
                        // latitude and longitude.
                        updateCoordinates(
                            response.data.latitude,
                            response.data.longitude
                        )
                    }
                }
            }
        }
    }


    private fun selectScheduleDay(day: UiScheduleDay) {
        // The chosen day is kept on the ViewModel as well as in uiState.
        createOrderState = day
        // Only the item whose id matches is marked selected. A null scheduleDays stays null, and
        // the time list is replaced with this day's times.
        uiState.update {
            uiState.value.copy(
                scheduleDays = it.scheduleDays?.map { item ->
                    item.copy(isSelected = item.id == day.id)
                },
                scheduleTimes = day.times
            )
        }
    }


    private fun getCurrentSavedLocation() {
        scope.launch {
            locationRepository.getSavedLocation().firstOrNull()?.let {
                when (it) {
                    is NetworkResult.NetworkError<*> -> {
                        // On error, loadNew is set and the saved-location name, address, error and
                        // loading flag are all reset.
                        uiState.update {
                            uiState.value.copy(
                                loadNew = true,
                                savedLocationName = null,
                                savedLocationAddress = null,
                                savedLocationError = null,
                                isLoadingSavedLocation = false
                            )
                        }
                    }
                    is NetworkResult.NetworkSuccess<*> -> {
                        val response = it as NetworkResult.NetworkSuccess<SavedLocation>

                        setUserLocation(response.data.location)

                        val location = response.data.location
                        var savedLocation: SavedLocation? = null

                        scope.launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
                            savedLocation = (it as NetworkResult.NetworkSuccess<SavedLocation>).data
                            setSelectedLocation(location)
                        }
                    }
                }
            }
        }
    }


    private var selectedPaymentMethod: PaymentConfigurations? = null


    /**
     * Picking a scheduled order clears any earlier date, time and day selection. The user has to
     * choose a new slot before a time counts as selected.
     */
    private fun onScheduledOrderSelected() {
        selectedDate = null
        selectedTime = null
        uiState.update { state ->
            uiState.value.copy(
                isAsapSelected = false,
                isTimeSlotSelected = false,
                scheduleDays = state.scheduleDays?.map { day -> day.copy(isSelected = false) },
                selectedDay = null,
                selectedTimeSlot = null,
                isScheduledSelected = true,
                isScheduleDialogVisible = false
            )
        }
        // Runs after the state update so the submit check sees the cleared slot.
        updateCanSubmit()
        AnalyticsManager.trackEvent(
            "Order time changed (Scheduled)",
            mapOf(
                "Branch ID" to uiState.value.branchId.toString(),
                "Branch Name" to uiState.value.branchName.toString(),
                "Cart ID" to uiState.value.cartId.toString()
            )
        )
    }


    private fun updateAddressText(address: String) {
        uiState.update { state ->
            uiState.value.copy(
                createOrderRequest = state.createOrderRequest.copy(
                    giftInfo = state.createOrderRequest.giftInfo.copy(address = address)
                )
            )
        }
        // Gift fields are checked again on every address edit, so the error state follows the text
        // as it is typed.
        validateGiftInfo()
    }


    // --- Updates & Helpers ---

    private fun updateContactName(name: String) {
        uiState.update { state ->
            uiState.value.copy(createOrderRequest = state.createOrderRequest.copy(
                giftInfo = state.createOrderRequest.giftInfo.copy(
                    contactName = name,
                    contactNameErrorState = false
                )
            ))
        }
        validateGiftInfo()
    }


    /**
     * The mobile error flag is worked out again on every change from isValidMobileNumber, so it
     * clears as soon as the number passes.
     */
    private fun updateMobileNumer(mobile: String) {
        uiState.update { state ->
            uiState.value.copy(
                createOrderRequest = state.createOrderRequest.copy(
                    giftInfo = state.createOrderRequest.giftInfo.copy(
                        contactMobile = mobile,
                        mobileErrorState = !isValidMobileNumber(mobile)
                    )
                )
            )
        }
        updateCanSubmit()
    }


    /**
     * Instructions are required only for a gift that is not anonymous. Empty instructions on an
     * anonymous gift never set the error flag.
     */
    private fun updateInstructions(instructions: String) {
        uiState.update { state ->
            uiState.value.copy(
                createOrderRequest = state.createOrderRequest.copy(
                    giftInfo = state.createOrderRequest.giftInfo.copy(
                        instructions = instructions,
                        instructionErrorState = !uiState.value.createOrderRequest.giftInfo.isAnonymousGift && instructions.isEmpty()
                    )
                )
            )
        }
        updateCanSubmit()
    }


    private fun updateAddress(
        addressId: String, segmentId: String, levelId: String, partitionId: String, houseId: String
    ) {
        uiState.update { it ->
            val addr = it.globalShippingAddress.copy(
                addressId = addressId,
                segmentId = segmentId,
                levelId = levelId,
                partitionId = partitionId,
                houseId = houseId
            )
            it.copy(
                globalShippingAddress = addr
            )
        }
        // This is a second update, so validity is checked only after the new address fields are
        // stored.
        uiState.update {
            it.copy(
                isAddressValid = isShippingAddressValid()
            )
        }
    }


    /**
     * A null or unlisted payment type shows "-". For CARD, a non-null param is shown in place of
     * the new-card label.
     */
    private fun getPaymentMethodLabel(
        selectedPaymentMethod: PaymentMethodType?,
        param: String?
    ): String =
        when (selectedPaymentMethod) {
            PaymentMethodType.CASH -> TextFormatter.chooseByLocale("Cash on delivery", "الدفع عند الاستلام")
            PaymentMethodType.CARD -> param ?: TextFormatter.chooseByLocale("Pay with a new card", "الدفع ببطاقة جديدة")
            PaymentMethodType.KNET -> TextFormatter.chooseByLocale("KNET", "KNET")
            PaymentMethodType.BENEFIT -> TextFormatter.chooseByLocale("Benefit", "Benefit")
            PaymentMethodType.APPLE_PAY -> TextFormatter.chooseByLocale("Apple Pay", "Apple Pay")
            PaymentMethodType.SAMSUNG_PAY -> TextFormatter.chooseByLocale("Samsung Pay", "Samsung Pay")
            PaymentMethodType.TAMARA -> TextFormatter.chooseByLocale("Tamara", "Tamara")
            else -> {
                "-"
            }
        }


    /**
     * With no cart id, no checkout request is sent.
     */
    private fun loadPurchaseSummary() {
        uiState.update { uiState.value.copy(isLoading = true) }
        uiState.value.cartId?.let { cartID ->
            viewModelScope.launch {
                ordersRepository.checkoutV2(
                    cartID,
                    CheckoutV2Request(
                        cartID = uiState.value.cartId,
                        selectedDate = selectedDate,
                        selectedTime = selectedTime,
                        isGiftSelected = uiState.value.isGiftSelected,
                        giftInfo = if (uiState.value.isGiftSelected) uiState.value.createOrderRequest.giftInfo else null,
                        paymentMethod = CheckoutV2Request.CheckoutV2PaymentMethod(
                            uiState.value.selectedPaymentMethod?.paymentMethodType,
                            uiState.value.selectedPaymentMethod?.cardId
                        ),
                        couponCode = uiState.value.couponCode,
                        isWalletBalanceUsed = uiState.value.isWalletBalanceUsed,
                        shippingAddress = getCustomerProfile(),
                        notes = uiState.value.notes
                    )
                ).collect { result ->
                    uiState.update { it.copy(isLoading = false) }
                    // The first lambda handles a successful paging event and the second handles a
                    // thrown failure.
                    result.fold(
                        { pageEvent ->
                            when (pageEvent) {
                                is PagingEvents.Error -> handleError(pageEvent.apiError)
                                is PagingEvents.Success -> {
                                    pageEvent.data?.let { model ->
                                        model.applied_promocodes.firstOrNull()?.let {
                                            // The code of the first applied promocode replaces the
                                            // coupon code in the state.
                                            uiState.update { state -> state.copy(couponCode = it.code) }
                                        }
                                        applyPurchaseSummary(
                                            purchaseSummary = PurchaseSummary.fromData(model),
                                            couponIncreaseValue = if (model.applied_promocodes.any { it.points_to_earn != null }) {
                                                model.applied_promocodes.mapNotNull { it.points_to_earn }.sum()
                                            } else model.applied_promocodes.mapNotNull { it.amount }.sum()
                                        )
                                        // A non-null wallet usage turns wallet use on and shows
                                        // the amount with three decimal places. A null usage turns
                                        // wallet use off.
                                        if (model.wallet.usage != null) {
                                            uiState.update { state ->
                                                state.copy(
                                                    isWalletBalanceUsed = true,
                                                    useBalanceMoney = model.wallet.usage ?: 0.0,
                                                    useBalanceTitle = TextFormatter.chooseByLocale("Use Balance \n${model.wallet.usage.toCurrency(padding = 3, decimalPlaces = 3)}", "استخدام \nالرصيد\n${model.wallet.usage.toCurrency(padding = 3, decimalPlaces = 3, locale = Locale.AR)}"),
                                                    applyUseBalance = {}
                                                )
                                            }
                                        } else uiState.update { it.copy(isWalletBalanceUsed = false) }
                                        // Only a positive card id loads the saved payment method.
                                        if (pageEvent.data?.card_id != null && pageEvent.data!!.card_id > 0) getPaymentMethod(pageEvent.data!!.card_id)
                                    }
                                }
                                is PagingEvents.Start -> {}
                                is PagingEvents.ShowErrorMessage -> handleError(pageEvent.message, pageEvent.apiError)
                            }
                        }, {
                            // The message is shown only when the failure has one. The stack trace
                            // is printed either way.
                            it.message?.let { e -> handleUnExpectedError(e) }
                            it.printStackTrace()
                        })
                    // Loading is cleared and submit is checked again after every emission,
                    // whatever its result.
                    uiState.update { it.copy(isLoading = false) }
                    updateCanSubmit()
                }
            }
        }
    }

    private var flag = false


    private fun setLocation(lat: Double, lng: Double) {
        currentLocation = Location(lat, lng)
        val clickedLocation = Location(lat, lng)
        var resolvedLocation: Location? = null

        // Runs asynchronously, so callers return before the location fields change. If the call
        // below yields null, nothing in this block runs and uiState keeps its previous location.
        viewModelScope.launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            // 1️⃣ Get current location from repository
            locationRepository.getCurrentLocation()
                .firstOrNull()
                ?.let { result ->
                    when (result) {
                        is NetworkResult.NetworkError -> Unit
                        is NetworkResult.NetworkSuccess -> {
                            // Stays null on NetworkResult.NetworkError, so locationConfirmed below is
                            // computed against a null resolved location.
                            resolvedLocation = result.data
                            setSelectedLocation(result.data)
                        }
                    }

                    // 2️⃣ Move the camera to the clicked position
                    uiState.update { state ->
                        uiState.value.copy(
                            deliveryAddresses = state.deliveryAddresses?.map {
                                // A map pick replaces any saved address, so every listed address
                                // is deselected and the selected address IDs are cleared.
                                it.copy(isSelected = false)
                            },
                            selectedAddress = null,
                            selectedAddressId = null,
                            mapStateChanged = MapState(Location(lat, lng), 14f, Location(lat, lng)),
                            locationTypeSelected = CreateOrderLocationType.MAP,
                            locationConfirmed = isSameLocation(clickedLocation, resolvedLocation),
                            locationCoverageErrorMessage = TextFormatter.chooseByLocale(
                                "This location does not match your current location",
                                "هذا الموقع لا يتطابق مع موقعك الحالي"
                            ),
                            createAddressRequest = state.createAddressRequest.copy(
                                location = Location(lat, lng)
                            ),
                            updateAddressRequest = state.updateAddressRequest.copy(
                                location = Location(lat, lng)
                            ),
                            manualLocationTitle = null,
                            manualLocationTitleError = null,
                            manualLocationAddress = null,
                            manualLocationAddressError = null,
                            manualLocationBuilding = null,
                            manualLocationBuildingError = null,
                            manualLocationFloor = null,
                            manualLocationFloorError = null,
                            manualLocationNotes = null,
                            manualLocationNotesError = null,
                            latitude = lat,
                            longitude = lng,
                            isLocationLoading = false,
                        )
                    }

                    // Re-evaluate whether the order can be submitted with the new location
                    uiState.update {
                        // A separate update, so canSubmitOrder() is evaluated only after the
                        // location fields from the previous update are in place.
                        uiState.value.copy(
                            continueEnabled = canSubmitOrder(),
                            submitEnabled = canSubmitOrder()
                        )
                    }

                    updateCoordinates(lat, lng)
                }
        }
        // Fires right away, before the coroutine above finishes, and even when the lookup yields
        // nothing. The branch and cart values are read from the state as it was at call time.
        AnalyticsManager.trackEvent(
            "Delivery Address changed",
            mapOf(
                "Branch ID" to uiState.value.branchId.toString(),
                "Branch Name" to uiState.value.branchName.toString(),
                "Cart ID" to uiState.value.cartId.toString()
            )
        )


    }


    private fun onDeliveryNoteChanged(value: String) {
        // Whitespace-only text and a lone "-" count as no note: " " and "-" give false, and "Gate
        // 2" gives true.
        val deliveryNoteEnabled = value.isNotBlank() && value != "-"

        uiState.update {
            uiState.value.copy(
                deliverInYourPlaceSelected = deliveryNoteEnabled,
                deliveryNoteText = value
            )
        }
    }


    private fun onScheduleSelected() {
        // Drops any earlier date and time so a previous pick can't carry into the new schedule.
        // The dialog reopens with nothing selected and scheduleConfirmed false.
        selectedDate = null
        selectedTime = null
        uiState.update { state ->
            uiState.value.copy(
                isAsapSelected = false,
                isScheduled = true,
                scheduledDays = state.scheduledDays?.map {
                    it.copy(
                        isSelected = false
                    )
                },
                availableTimeSlots = null,
                selectedTime = null,
                scheduleConfirmed = false,
                showDateDialog = true
            )
        }
        // Runs after the reset so the submit flags reflect the now-unconfirmed schedule.
        refreshCanSubmit()
        AnalyticsManager.trackEvent(
            "Order time changed (Scheduled)",
            mapOf(
                "Branch ID" to uiState.value.branchId.toString(),
                "Branch Name" to uiState.value.branchName.toString(),
                "Cart ID" to uiState.value.cartId.toString()
            )
        )
    }



    private fun onPaymentMethodChanged(paymentMethod: UiPaymentMethod) {
        clearSelection2()

        uiState.update {
            uiState.value.copy(
                paymentMethods = uiState.value.paymentMethods
                    .map { method ->
                        method.isSelected = method == paymentMethod
                        method
                    },
                selectedPaymentMethod = paymentMethod,
                showPaymentMethodsSheet = false
            )
        }

        refreshCanSubmit()

        AnalyticsManager.trackEvent(
            "Payment Method changed",
            mapOf(
                "Branch ID" to uiState.value.branchId.toString(),
                "Branch Name" to uiState.value.branchName.toString(),
                "Cart ID" to uiState.value.cartId.toString()
            )
        )

        // Errors are cleared last, after the submit flags and the analytics event.
        clearErrors()
    }



    private fun onSlotSelected(item: UiScheduleDay.UiScheduleTime) {
        selectedTimeSlot = item

        uiState.update { state ->
            uiState.value.copy(
                availableTimeSlots = state.availableTimeSlots
                    ?.map {
                        // Slots are matched by time alone, so every slot with the same time as
                        // item is marked selected.
                        it.copy(
                            isSelected = it.time == item.time
                        )
                    }
            )
        }
    }


    // Routes each incoming screen event to the matching handler.
    fun handleEvent(event: CreateOrderAction) {
        // Several events share one handler, so changing a handler changes all of them. loadPayment
        // and loadPaymentData both call loadPaymentConfigurations with force = false, and only
        // refreshPaymentInfo passes force = true. selectLocation and dataAction.setAddressLocation
        // both go to setLocation, and the two current-location events both go to
        // getCurrentLocation. dataAction.updateAddressLabel and addressForm.updateAddressType both
        // call updateAddressLabel. editOrder is accepted but has no effect here.
        when (event) {
            is CreateOrderAction.setAddressById -> setAddressId(event.id)
            is CreateOrderAction.loadPayment -> loadPaymentConfigurations(force = false)
            is CreateOrderAction.loadPaymentData -> loadPaymentConfigurations(force = false)
            is CreateOrderAction.refreshPaymentInfo -> loadPaymentConfigurations(force = true)
            is CreateOrderAction.dismissTamaraHint -> dismissTamaraHint()
            is CreateOrderAction.selectPaymentMethod -> onPaymentMethodChanged(event.method)
            is CreateOrderAction.applyCoupon -> applyCoupon(event.code)
            is CreateOrderAction.clearSelectedImage -> clearOrderState()
            is CreateOrderAction.refreshTimeSlots -> onScheduleChanged2()
            is CreateOrderAction.selectScheduleDay -> setSelectedAddress(event.day)
            is CreateOrderAction.selectDeliveryOption -> setSelectedOption(event.option)
            is CreateOrderAction.generateOptionsForDate -> onScheduleChanged()
            is CreateOrderAction.toggleWallet -> toggleWallet()
            is CreateOrderAction.updateDeliveryNote -> setDeliveryNote(event.value)
            is CreateOrderAction.refreshLocation -> getCurrentSavedLocation()
            is CreateOrderAction.getCurrLocation -> getCurrentLocation()
            is CreateOrderAction.refreshAddresses -> getAddressList()
            is CreateOrderAction.selectAddress -> setAddress(event.address)
            is CreateOrderAction.selectLocation -> setLocation(event.latitude, event.longitude)
            is CreateOrderAction.placeOrder -> placeOrder()
            is CreateOrderAction.clearOrderError -> clearOrderError()
            is CreateOrderAction.logCartAnalytics -> logCartAnalytics()
            is CreateOrderAction.refreshPayment -> refreshPayment()
            is CreateOrderAction.clearErrors -> resetErrors()
            is CreateOrderAction.changeAddressText -> setAddressText(event.value)
            is CreateOrderAction.removeFromList -> clearSelection2()
            is CreateOrderAction.setPaymentSummary -> applyPaymentConfig(event.bundle)
            is CreateOrderAction.showPaymentError -> showPaymentError(event.message)
            is CreateOrderAction.proceedToPayment -> resetState()
            is CreateOrderAction.selectProductOption -> setProductSelection(event.model.id, event.model.quantity)
            is CreateOrderAction.clearProductSelection -> clearSelection()
            is CreateOrderAction.dataAction.addAddress -> applyAddressDetails()
            is CreateOrderAction.dataAction.addAddressForState -> applyAddressForm(event.address)
            is CreateOrderAction.dataAction.clearUserState -> clearAddressDetails()
            is CreateOrderAction.dataAction.clearProductAndAddress -> resetAddress()
            is CreateOrderAction.dataAction.updateAddressLabel -> updateAddressLabel(event.value)
            is CreateOrderAction.dataAction.updateAddressLine -> updateAddressLine(event.value)
            is CreateOrderAction.dataAction.changeAddressType -> setAddressType(event.type)
            is CreateOrderAction.dataAction.setAddressLocation -> setLocation(event.latitude, event.longitude)
            is CreateOrderAction.dataAction.getCurrentLocation -> getCurrentLocation()
            is CreateOrderAction.dataAction.refreshOrderData -> proceed()
            is CreateOrderAction.updateAddress -> updateAddress(event.userName, event.mobile, event.detail, event.address, event.label)
            is CreateOrderAction.addressForm.resetDialog -> resetSchedule()
            is CreateOrderAction.addressForm.updateContactName -> updateContactName(event.value)
            is CreateOrderAction.addressForm.updateBuildingDetails -> updateAddressDetail(event.value)
            is CreateOrderAction.addressForm.changeAddress -> updateAddressText(event.value)
            is CreateOrderAction.addressForm.updateDeliveryInstructions -> updateInstructions(event.value)
            is CreateOrderAction.addressForm.validateContact -> updateContactValidity()
            is CreateOrderAction.addressForm.toggleMakeDefaultAddress -> toggleSaveAddress()
            is CreateOrderAction.addressForm.toggleDontRingDoorbell -> toggleSpecialHandling()
            is CreateOrderAction.addressForm.refreshOrderData -> refreshState()
            is CreateOrderAction.addressForm.updateAddressType -> updateAddressLabel(event.value)
            is CreateOrderAction.addressForm.updateMobileNumber -> updateAddressLine(event.value)
            is CreateOrderAction.editOrder -> { }
        }
    }


    /**
     * Returns the flow built once above, never a new one per call.
     */
    fun getState() = observableState
}
