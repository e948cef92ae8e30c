package com.zenrara.orders.presentation.customer.createOrder

import com.zenrara.address.domain.mapper.toUpdateRequest
import com.zenrara.location.data.repository.LocationRepositoryImpl
import com.zenrara.location.domain.model.Location2
import com.zenrara.orders.domain.model.customer.CheckoutDetailsV2
import com.zenrara.orders.presentation.customer.createOrder.data.ApplicableCouponMapper
import com.zenrara.orders.presentation.customer.createOrder.data.CheckoutSummaryMapper
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderState
import com.zenrara.orders.presentation.customer.createOrder.data.DeliveryAddressMapper
import com.zenrara.orders.presentation.customer.createOrder.data.ProductItemMapper
import com.zenrara.orders.presentation.customer.createOrder.data.ScheduleDay
import com.zenrara.payment.domain.model.PaymentConfigurations
import com.zenrara.payment.domain.model.SamsungPayResponse
import com.zenrara.payment.presentation.data.PaymentMethodMapper
import com.pridarex.kmmcommons.utils.asForwardingFlow
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

// Members used here, declared in other parts of this class:
//   private val _uiState: MutableStateFlow<CreateOrderState>
//   private val paymentRepository: PaymentRepositoryImpl
//   private val addressRepository: AddressRepositoryImpl
//   private fun submitPayment()
//   private fun loadPurchaseSummary()
//   private fun onPaymentConfigurationsResult(result, autoSelect: Boolean)
//   private fun onUpdateAddressResult(result)
//   private fun createProfileRepository(): ProfileRepositoryImpl
class CreateOrderViewModel : BaseViewModel() {
    private var currentLocation: Location2? = null
    private var selectedLocation: Location2? = null
    private var selectedScheduleDay: ScheduleDay? = null
    private var selectedTimeSlot: ScheduleDay.TimeSlot? = null
    private var selectedDate: LocalDate? = null
    private var selectedTime: LocalTime? = null
    private var samsungPayResponse: SamsungPayResponse? = null
    private var isCheckoutStarted: Boolean = false
    /**
     * The profile repository is created on first use, not at construction.
     */
    private val profileRepository by lazy { createProfileRepository() }

    val uiState = asForwardingFlow(_uiState)

    private fun applyPaymentConfig(configs: PaymentConfigurations) {
        // The Samsung Pay flag is cleared in the same update that stores the configs, so
        // submitPayment sees both changes.
        _uiState.update {
            _uiState.value.copy(
                paymentConfigurations = configs,
                isSamsungPayInitialized = false
            )
        }
        submitPayment()
    }

    private fun isAddressValid(): Boolean {
        // Global delivery skips this check. Otherwise a saved delivery address, or both map
        // coordinates, is enough.
        if (_uiState.value.cartType == CheckoutDetailsV2.CartType.GlobalDelivery) {
            return true
        }
        return _uiState.value.deliveryAddress != null ||
            (_uiState.value.mapLatitude != null && _uiState.value.mapLongitude != null)
    }

    private fun toggleGiftWrapped() {
        _uiState.update {
            _uiState.value.copy(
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
        _uiState.update {
            _uiState.value.copy(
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
        _uiState.update {
            _uiState.value.copy(
                createOrderRequest = it.createOrderRequest.copy(
                    giftInfo = it.createOrderRequest.giftInfo.copy(
                        isAnonymousGift = !it.createOrderRequest.giftInfo.isAnonymousGift
                    )
                )
            )
        }
        // A sender name is required unless the gift is anonymous
        _uiState.update {
            // This runs as a second update, so it reads the anonymous flag after the toggle and
            // the error matches the new value.
            _uiState.value.copy(
                createOrderRequest = it.createOrderRequest.copy(
                    giftInfo = it.createOrderRequest.giftInfo.copy(
                        showSenderNameError = !_uiState.value.createOrderRequest.giftInfo.isAnonymousGift &&
                            _uiState.value.createOrderRequest.giftInfo.senderName.isNullOrBlank()
                    )
                )
            )
        }
        // canSubmit is recomputed after the gift change.
        refreshCanSubmit()
    }

    private fun isGiftInfoValid(): Boolean {
        // Without a gift, the gift fields never block submission.
        if (!_uiState.value.isGiftSelected) {
            return true
        }
        // A blank recipient phone passes the phone check. The gift then also needs to be anonymous
        // or to carry a non-blank sender name.
        if (isValidMobileNumber(_uiState.value.createOrderRequest.giftInfo.recipientPhone)) {
            if (_uiState.value.createOrderRequest.giftInfo.isAnonymousGift) {
                return true
            }
            if (!_uiState.value.createOrderRequest.giftInfo.senderName.isNullOrBlank()) {
                return true
            }
        }
        return false
    }

    private fun toggleGiftCard() {
        _uiState.update {
            _uiState.value.copy(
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
        return !_uiState.value.globalShippingAddress.street.isBlank() &&
            !_uiState.value.globalShippingAddress.city.isBlank() &&
            !_uiState.value.globalShippingAddress.province.isBlank() &&
            !_uiState.value.globalShippingAddress.country.isBlank() &&
            !_uiState.value.globalShippingAddress.zipCode.isBlank()
    }

    private fun isPaymentMethodSelected(): Boolean {
        return _uiState.value.selectedPaymentMethod != null
    }

    private fun isScheduleValid(): Boolean {
        // && binds tighter than ||, so this reads as "not scheduled, or both a date and a time
        // chosen". A scheduled order with only one of them is invalid.
        return !_uiState.value.isScheduled || selectedDate != null && selectedTime != null
    }

    private fun loadPaymentConfigurations(autoSelect: Boolean) {
        _uiState.update {
            _uiState.value.copy(isLoadingPaymentConfigurations = true)
        }
        // Collection runs in viewModelScope and is cancelled along with the ViewModel.
        viewModelScope.launch {
            // A missing buyNowId is requested as 0L rather than skipping the call.
            paymentRepository.getPaymentConfigurations(_uiState.value.buyNowId ?: 0L)
                .collect { result ->
                    onPaymentConfigurationsResult(result, autoSelect)
                }
        }
    }

    private fun updateAddress() {
        // isAddressUpdated is cleared before the request. The result is handled by
        // onUpdateAddressResult.
        _uiState.update {
            _uiState.value.copy(
                isAddressUpdated = false,
                isUpdatingAddress = true
            )
        }
        viewModelScope.launch {
            addressRepository.updateAddress(
                _uiState.value.updateAddressRequest.id ?: "",
                _uiState.value.updateAddressRequest.toUpdateRequest()
            ).collect { result ->
                onUpdateAddressResult(result)
            }
        }
    }

    private fun resetState() {
        _uiState.update {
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
}
