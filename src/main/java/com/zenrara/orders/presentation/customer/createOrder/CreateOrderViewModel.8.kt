package com.zenrara.orders.presentation.customer.createOrder

import com.zenrara.address.data.repository.AddressRepositoryImpl
import com.zenrara.analytics.AnalyticsManager
import com.zenrara.core.utilities.TextFormatter
import com.zenrara.location.data.repository.LocationRepositoryImpl
import com.zenrara.orders.data.repository.OrdersRepositoryImpl
import com.zenrara.orders.domain.model.customer.CheckoutV2Request
import com.zenrara.orders.presentation.customer.createOrder.data.OrderSummaryRepositoryImpl
import com.zenrara.orders.presentation.customer.createOrder.data.ScheduleDay
import com.zenrara.payment.data.repository.PaymentRepositoryImpl
import com.zenrara.payment.domain.model.PaymentConfigurations
import com.zenrara.payment.domain.model.PaymentMethodType
import com.zenrara.profile.data.repository.ProfileRepositoryImpl
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.datetime.g
import kotlinx.datetime.k

/**
 * View model for the create-order screen. Raw selections the request needs are kept in private
 * fields, and what the screen shows is kept in _uiState.
 */
class CreateOrderViewModel() : BaseViewModel() {

    // Repositories
    private val ordersRepository: OrdersRepositoryImpl by lazy { createOrdersRepository() }
    /**
     * Each repository is created on first use, so one this screen never touches is never built.
     */
    private val addressRepository: AddressRepositoryImpl by lazy { createAddressRepository() }
    private val locationRepository: LocationRepositoryImpl by lazy { createLocationRepository() }
    private val paymentRepository: PaymentRepositoryImpl by lazy { createPaymentRepository() }
    private val profileRepository: ProfileRepositoryImpl by lazy { createProfileRepository() }
    private val cartRepository: OrderSummaryRepositoryImpl by lazy { createOrderSummary() }

    // Local Raw State for domain logic
    private var selectedDate: g? = null
    private var selectedTime: k? = null
    private var selectedPaymentMethod: PaymentConfigurations? = null
    private var isScheduled: Boolean = false
    private var draftHandle: ScheduleDay.ScheduleTime? = null

    /**
     * Picking a scheduled order clears any earlier date, time and day selection. The user has to
     * choose a new slot before a time counts as selected.
     */
    private fun onScheduledOrderSelected() {
        selectedDate = null
        selectedTime = null
        _uiState.update { state ->
            _uiState.value.copy(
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
                "Branch ID" to _uiState.value.branchId.toString(),
                "Branch Name" to _uiState.value.branchName.toString(),
                "Cart ID" to _uiState.value.cartId.toString()
            )
        )
    }

    private fun updateAddressText(address: String) {
        _uiState.update { state ->
            _uiState.value.copy(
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
        _uiState.update { state ->
            _uiState.value.copy(createOrderRequest = state.createOrderRequest.copy(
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
        _uiState.update { state ->
            _uiState.value.copy(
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
        _uiState.update { state ->
            _uiState.value.copy(
                createOrderRequest = state.createOrderRequest.copy(
                    giftInfo = state.createOrderRequest.giftInfo.copy(
                        instructions = instructions,
                        instructionErrorState = !_uiState.value.createOrderRequest.giftInfo.isAnonymousGift && instructions.isEmpty()
                    )
                )
            )
        }
        updateCanSubmit()
    }

    private fun updateAddress(
        addressId: String, segmentId: String, levelId: String, partitionId: String, houseId: String
    ) {
        _uiState.update { it ->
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
        _uiState.update {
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
            PaymentMethodType.CASH -> TextFormatter.AttributeFormat.localize("Cash on delivery", "الدفع عند الاستلام")
            PaymentMethodType.CARD -> param ?: TextFormatter.AttributeFormat.localize("Pay with a new card", "الدفع ببطاقة جديدة")
            PaymentMethodType.KNET -> TextFormatter.AttributeFormat.localize("KNET", "KNET")
            PaymentMethodType.BENEFIT -> TextFormatter.AttributeFormat.localize("Benefit", "Benefit")
            PaymentMethodType.APPLE_PAY -> TextFormatter.AttributeFormat.localize("Apple Pay", "Apple Pay")
            PaymentMethodType.SAMSUNG_PAY -> TextFormatter.AttributeFormat.localize("Samsung Pay", "Samsung Pay")
            PaymentMethodType.TAMARA -> TextFormatter.AttributeFormat.localize("Tamara", "Tamara")
            else -> {
                "-"
            }
        }

    /**
     * With no cart id, no checkout request is sent.
     */
    private fun loadPurchaseSummary() {
        _uiState.update { _uiState.value.copy(isLoading = true) }
        _uiState.value.cartId?.let { cartID ->
            viewModelScope.launch {
                ordersRepository.checkoutV2(
                    cartID,
                    CheckoutV2Request(
                        cartID = _uiState.value.cartId,
                        selectedDate = selectedDate,
                        selectedTime = selectedTime,
                        isGiftSelected = _uiState.value.isGiftSelected,
                        giftInfo = if (_uiState.value.isGiftSelected) _uiState.value.createOrderRequest.giftInfo else null,
                        paymentMethod = CheckoutV2Request.CheckoutV2PaymentMethod(
                            _uiState.value.selectedPaymentMethod?.paymentMethodType,
                            _uiState.value.selectedPaymentMethod?.cardId
                        ),
                        couponCode = _uiState.value.couponCode,
                        isWalletBalanceUsed = _uiState.value.isWalletBalanceUsed,
                        shippingAddress = getCustomerProfile(),
                        notes = _uiState.value.notes
                    )
                ).collect { result ->
                    _uiState.update { it.copy(isLoading = false) }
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
                                            _uiState.update { state -> state.copy(couponCode = it.code) }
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
                                            _uiState.update { state ->
                                                state.copy(
                                                    isWalletBalanceUsed = true,
                                                    useBalanceMoney = model.wallet.usage ?: 0.0,
                                                    useBalanceTitle = TextFormatter.AttributeFormat.localize("Use Balance \n${model.wallet.usage.toCurrency(padding = 3, decimalPlaces = 3)}", "استخدام \nالرصيد\n${model.wallet.usage.toCurrency(padding = 3, decimalPlaces = 3, locale = Locale.AR)}"),
                                                    applyUseBalance = {}
                                                )
                                            }
                                        } else _uiState.update { it.copy(isWalletBalanceUsed = false) }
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
                    _uiState.update { it.copy(isLoading = false) }
                    updateCanSubmit()
                }
            }
        }
    }
}
