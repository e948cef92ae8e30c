/*
 * Runs the checkout screen for one cart. Screen events enter through handleEvent, and each handler
 * changes the single uiState flow. When a choice affects the price, the handler calls checkout,
 * which prices the cart again from createOrderRequest and the address fields. The checkout answer
 * then refreshes the branch, schedule, coupon, wallet and payment-method state and decides whether
 * the order can be confirmed. SetCartId must come first, because checkout and the payment-method
 * load return early without a cart id. Confirming sends the order, and onOrderCreated then ends it
 * at once or moves payment to a CVV prompt, the device-wallet sheet or submitPayment, whose later
 * outcomes come back as events.
 */
package com.zenrara.orders.presentation.customer.createOrder

import com.zenrara.address.data.repository.AddressRepositoryImpl
import com.zenrara.address.domain.mapper.toUpdateRequest
import com.zenrara.address.domain.model.CreateAddressRequest
import com.zenrara.address.domain.model.UpdateAddressRequest
import com.zenrara.analytics.AnalyticsManager
import com.zenrara.branches.domain.model.ProductType
import com.zenrara.core.localStorage.LocalStorage
import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.DateFormatter
import com.zenrara.core.utilities.DeviceInfo
import com.zenrara.core.utilities.PriceFormatter
import com.zenrara.core.utilities.TextFormatter
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.location.data.repository.LocationRepositoryImpl
import com.zenrara.location.domain.model.Location
import com.zenrara.location.presentation.data.MapState
import com.zenrara.orders.data.repository.OrdersRepositoryImpl
import com.zenrara.orders.domain.model.customer.CheckoutDetailsV2
import com.zenrara.orders.domain.model.customer.CheckoutV2Request
import com.zenrara.orders.domain.model.customer.CreateOrderV2Request
import com.zenrara.orders.domain.model.customer.OrderAddress
import com.zenrara.orders.presentation.customer.NativePaymentMethods
import com.zenrara.orders.presentation.customer.createOrder.data.ApplicableCouponMapper
import com.zenrara.orders.presentation.customer.createOrder.data.CheckoutSummaryMapper
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderAction
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderAction.AddressAction
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderAction.GiftAction
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderAddressType
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderLocationType
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderState
import com.zenrara.orders.presentation.customer.createOrder.data.DeliveryAddressMapper
import com.zenrara.orders.presentation.customer.createOrder.data.ProductItemMapper
import com.zenrara.orders.presentation.customer.createOrder.data.UiDeliveryAddressItem
import com.zenrara.orders.presentation.customer.createOrder.data.UiOrderType
import com.zenrara.orders.presentation.customer.createOrder.data.UiScheduleDay
import com.zenrara.payment.data.repository.PaymentRepositoryImpl
import com.zenrara.payment.domain.model.CardScheme
import com.zenrara.payment.domain.model.PaymentConfigurations
import com.zenrara.payment.domain.model.PaymentMethodType
import com.zenrara.payment.domain.model.SamsungPayRequest
import com.zenrara.payment.domain.model.SubmitPaymentRequest
import com.zenrara.payment.domain.model.isDigitalWallet
import com.zenrara.payment.domain.model.toPaymentRequest
import com.zenrara.payment.presentation.data.PaymentMethodMapper
import com.zenrara.payment.presentation.data.UiPaymentMethod
import com.zenrara.profile.data.repository.ProfileRepositoryImpl
import com.pridarex.kmmcommons.utils.asForwardingFlow
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

/**
 * Creates an order from a cart: the checkout (prices, store, schedule, gift and order options) is
 * read again whenever a choice that changes it is made; the order is then placed and paid with the
 * chosen payment method (cash, a saved card with or without its CVV, the gateway page, or a device
 * wallet).
 */
class CreateOrderViewModel : BaseViewModel() {

    /**
     * The one source of truth for the screen. Every handler changes it through update, which
     * applies the lambda to the current value, so changes made one after another build on each
     * other.
     */
    private val uiState = MutableStateFlow(CreateOrderState())

    /**
     * Handed to the screen in place of the mutable flow. The screen watches it and sends changes
     * back only as CreateOrderAction events through handleEvent.
     */
    val state = uiState.asForwardingFlow()

    /**
     * Repositories and the session store are built on first access, so a handler that never runs
     * never builds the repository it alone uses.
     */
    private val ordersRepository by lazy { OrdersRepositoryImpl() }
    private val addressRepository by lazy { AddressRepositoryImpl() }
    private val locationRepository by lazy { LocationRepositoryImpl() }
    private val paymentRepository by lazy { PaymentRepositoryImpl() }
    private val profileRepository by lazy { ProfileRepositoryImpl() }
    private val sessionSource by lazy { SessionLocalStoreImpl() }

    /**
     * Mappers are also built on first access. Each one turns server models into the UI items
     * stored in state.
     */
    private val checkoutSummaryMapper by lazy { CheckoutSummaryMapper() }
    private val productItemMapper by lazy { ProductItemMapper() }
    private val deliveryAddressMapper by lazy { DeliveryAddressMapper() }
    private val applicableCouponMapper by lazy { ApplicableCouponMapper() }
    private val paymentMethodMapper by lazy { PaymentMethodMapper() }

    /**
     * Set by the latest successful payment-configuration answer. onOrderCreated reads it to build
     * the device-wallet request, which stays null while this is null.
     */
    private var paymentConfigurations: PaymentConfigurations? = null

    /**
     * The latest checkout answer. It is kept so that a payment list arriving after the checkout
     * can still have its buy-now-pay-later entry filtered and enabled.
     */
    private var lastCheckoutSummary: CheckoutDetailsV2? = null

    // Checkout -----------------------------------------------------------------------------------

    private fun setCartId(cartId: Long) {
        // The id is stored on the state and also in the draft request. checkout reads the first to
        // decide whether to run and which cart to price, and checkoutRequest copies the second
        // into the body.
        uiState.update {
            it.copy(cartId = cartId, createOrderRequest = it.createOrderRequest.copy(cartId = cartId))
        }
        // Each of these four loads runs in its own coroutine, so the answers can arrive in any
        // order. For this reason both the checkout answer and the payment list apply the
        // buy-now-pay-later rule.
        checkout()
        getPaymentMethods()
        getUserAddresses()
        getApplicableCoupons()
    }

    /**
     * Prices the cart with every choice made so far. With no cart id, no checkout request is sent.
     */
    private fun checkout() {
        // With no cart there is nothing to price, so no loading flag is raised either.
        val cartId = uiState.value.cartId ?: return
        uiState.update { it.copy(isCheckoutSummaryLoading = true) }
        // The request is built before the coroutine starts, so it holds the choices as they are at
        // call time. A later change starts its own checkout, and request.couponCode tells
        // applyCheckout which code this answer judges.
        val request = checkoutRequest()
        viewModelScope.launch {
            // Every emitted result is applied in turn. An error clears all three loading flags, so
            // the coupon and wallet spinners started by applyCoupon or useWalletBalance stop too.
            ordersRepository.checkoutV2(cartId, request).collect { result ->
                when (result) {
                    is NetworkResult.NetworkError -> uiState.update {
                        // Only one of the two error slots gets a value: an AuthenticationException
                        // fills authException and leaves error null, and any other error does the
                        // reverse.
                        it.copy(
                            isCheckoutSummaryLoading = false,
                            isCouponLoading = false,
                            isWalletLoading = false,
                            authException = authExceptionOf(result.error),
                            error = errorInfoOf(result.error),
                        )
                    }

                    is NetworkResult.NetworkSuccess -> applyCheckout(result.data, request.couponCode)
                }
            }
        }
    }

    /**
     * Copies the draft order without the total and the device metadata. Gift info is sent only
     * while gift is selected, so details typed before gift was switched off stay in the draft but
     * are not priced.
     */
    private fun checkoutRequest(): CheckoutV2Request {
        val request = uiState.value.createOrderRequest
        return CheckoutV2Request(
            cartId = request.cartId,
            orderScheduleDay = request.orderScheduleDay,
            orderScheduleTime = request.orderScheduleTime,
            isGiftOrder = uiState.value.isGiftSelected,
            giftInfo = if (uiState.value.isGiftSelected) request.giftInfo else null,
            payment = CheckoutV2Request.Payment(request.payment.paymentMethodType, request.payment.savedCardId),
            couponCode = request.couponCode,
            isWalletBalanceUsed = request.isWalletBalanceUsed,
            orderAddress = orderAddress(),
            notes = request.notes,
        )
    }

    /**
     * [coupon] is the code this checkout was priced with: only that code is judged by its answer.
     */
    private fun applyCheckout(summary: CheckoutDetailsV2, coupon: String?) {
        // Only the option types are needed for the NOW, SCHEDULED, GIFT and GLOBAL_SHIPPING
        // membership tests below.
        val options = summary.branch.options.map { it.type }
        // Built with the language stored in the session, so the schedule labels follow the app
        // language.
        val dateFormatter = DateFormatter(locale = sessionSource.appLanguage)
        // A single update replaces every field that comes from the checkout. Example: a branch
        // offering NOW and GIFT gets the options layout, because it has two options. It gets
        // isScheduledAvailable false, and isGlobalShipping stays false unless the cart type is
        // GlobalDelivery. Schedule days are rebuilt from the new slots but keep the requested day
        // marked. The wallet amount falls back to the branch currency and country when the user
        // has none. Country id prefers the branch and falls back to the user.
        uiState.update { state ->
            state.copy(
                isCheckoutSummaryLoading = false,
                isWalletLoading = false,
                isCouponLoading = false,
                uiPurchaseSummary = checkoutSummaryMapper.map(summary),
                totalAmount = summary.cart.amounts.totalAmount,
                products = summary.cart.products,
                cartProductItems = summary.cart.products.map { productItemMapper.toUiProductItem(it) },
                countryId = summary.branch.countryId ?: summary.user.countryId,
                branchId = summary.branch.branchId,
                branchName = summary.branch.branchName,
                branchLocation = summary.branch.location,
                storeName = summary.branch.storeName,
                storeImageUrl = summary.branch.imageUrl,
                isBranchOpened = summary.branch.isOpen,
                acceptsBuyNowPayLater = summary.branch.acceptsBuyNowPayLater,
                orderOptions = summary.branch.options,
                showOrderOptionsLayout = summary.branch.options.size > 1,
                isNowAvailable = CheckoutDetailsV2.Branch.OrderType.OrderType.NOW in options,
                isScheduledAvailable = CheckoutDetailsV2.Branch.OrderType.OrderType.SCHEDULED in options,
                isGiftAvailable = CheckoutDetailsV2.Branch.OrderType.OrderType.GIFT in options,
                isGlobalShipping = summary.cart.cartType == CheckoutDetailsV2.CartType.GlobalDelivery ||
                    CheckoutDetailsV2.Branch.OrderType.OrderType.GLOBAL_SHIPPING in options,
                isGiftWrappingAvailable = summary.branch.hasGiftWrapping,
                giftWrappingFee = PriceFormatter.AmountFormatter.format(
                    amount = summary.branch.giftWrappingFee,
                    currency = summary.branch.currencyCode,
                    countryCode = summary.branch.countryCode,
                    phoneCode = summary.branch.countryId
                ),
                scheduleDays = summary.branch.availableSlots.map { (day, times) ->
                    scheduleDay(dateFormatter, day, times, state.createOrderRequest.orderScheduleDay == day)
                },
                walletEnabled = summary.user.walletBalance > 0.0,
                userWalletBalance = PriceFormatter.AmountFormatter.format(
                    amount = summary.user.walletBalance,
                    currency = summary.user.currencyCode ?: summary.branch.currencyCode,
                    countryCode = summary.user.countryCode ?: summary.branch.countryCode,
                    phoneCode = summary.user.countryId ?: summary.branch.countryId
                ),
                // A coupon is judged only when one was sent.
                isCouponCorrect = coupon != null && summary.cart.isValidCoupon,
                isInvalidCoupon = coupon != null && !summary.cart.isValidCoupon,
                couponSuccessMsg = summary.cart.couponMessage.takeIf { coupon != null && summary.cart.isValidCoupon },
                couponFailedMsg = summary.cart.couponMessage.takeIf { coupon != null && !summary.cart.isValidCoupon },
                validationIssues = summary.cart.validationIssues,
                showCheckoutError = !summary.cart.canCheckout,
                cartType = summary.cart.cartType,
                showAddressSection = summary.cart.cartType != CheckoutDetailsV2.CartType.Digital,
                showDeliverySection = summary.cart.cartType != CheckoutDetailsV2.CartType.Digital,
                isEmpty = summary.cart.products.isEmpty(),
            )
        }
        // A rejected coupon is not sent with the next request.
        if (coupon != null && !summary.cart.isValidCoupon && uiState.value.createOrderRequest.couponCode == coupon) {
            // The code is cleared only when the draft still holds it. A newer code entered while
            // this answer was on its way is therefore not wiped, and the failure flags set above
            // still show the message.
            uiState.update { it.copy(createOrderRequest = it.createOrderRequest.copy(couponCode = null)) }
        }
        // Gift hint: shown while the branch offers gift orders and the user has not dismissed it.
        if (LocalStorage.getBoolean("user_dismiss_gift_hint") != true) {
            // Follows isGiftAvailable, which the update above has just set, so the hint follows
            // the current branch while it has not been dismissed.
            uiState.update { it.copy(showGiftHint = it.isGiftAvailable) }
        }
        // Runs after the state update because it filters the payment list already in state. It
        // also stores the summary for a payment list that arrives later.
        updateTamaraAvailability(summary)
        // canCheckout is passed in explicitly. The default would read showCheckoutError, which the
        // update above has already set to the opposite of the same value.
        updateConfirmButton(summary.cart.canCheckout)
    }

    /**
     * Builds one selectable day from the server slots. Its selection comes from the draft request,
     * and a time is marked only when its day is selected and the time equals the requested one.
     */
    private fun scheduleDay(
        dateFormatter: DateFormatter,
        day: kotlinx.datetime.LocalDate,
        times: List<kotlinx.datetime.LocalDateTime>,
        isSelected: Boolean
    ) = UiScheduleDay(
        day = day,
        dayDateString = dateFormatter.formatDate(day.toString(), dateFormatter.datePattern, "EEE, MMM dd"),
        dayString = dateFormatter.formatDate(day.toString(), dateFormatter.datePattern, "EEE"),
        dateString = dateFormatter.formatDate(day.toString(), dateFormatter.datePattern, "MMM dd"),
        availableTimes = times.map { time ->
            // Slot times are read as UTC and shown in the device zone; each slot covers 30 minutes.
            // The order keeps the device-zone time: its request turns it back into UTC.
            val localTime = time.toInstant(TimeZone.UTC).toLocalDateTime(TimeZone.currentSystemDefault()).time
            // Example: on a device at UTC+3, a slot at 12:00 UTC shows as 03:00 PM - 03:30 PM. The
            // value 15:00 is what a later selection stores.
            val slotEndTime = time.toInstant(TimeZone.UTC).plus(30, DateTimeUnit.MINUTE)
                .toLocalDateTime(TimeZone.currentSystemDefault()).time
            // The local time's text form is reformatted from HH:mm into a 12-hour clock with an AM
            // or PM marker.
            val timeString = dateFormatter.formatTime(localTime.toString(), "HH:mm", "hh:mm a")
            UiScheduleDay.UiScheduleTime(
                time = localTime,
                timeString = timeString,
                timeSlotString = timeString + " - " + dateFormatter.formatTime(slotEndTime.toString(), "HH:mm", "hh:mm a"),
                isSelected = isSelected && uiState.value.createOrderRequest.orderScheduleTime == localTime
            )
        },
        isSelected = isSelected
    )

    /**
     * Tamara stays in the list only for a branch that takes buy-now-pay-later, and is enabled only
     * when the cart may be paid that way.
     */
    private fun updateTamaraAvailability(summary: CheckoutDetailsV2) {
        // Stored here so that every caller, including a payment list loaded later, applies the
        // rule to the latest summary.
        lastCheckoutSummary = summary
        // Example: when the branch refuses buy-now-pay-later, its entry is removed. When the
        // branch accepts it but the cart cannot use it, the entry stays listed but disabled. Other
        // methods and null entries pass through unchanged.
        uiState.update { state ->
            state.copy(
                paymentMethods = state.paymentMethods
                    .filter { it?.paymentMethodType != PaymentMethodType.TAMARA || summary.branch.acceptsBuyNowPayLater }
                    .map {
                        if (it?.paymentMethodType == PaymentMethodType.TAMARA) {
                            it.copy(isEnabled = summary.cart.canCheckoutWithBuyNowPayLater)
                        } else it
                    }
            )
        }
    }

    /**
     * The order can be confirmed when the cart can be checked out, the branch is open, a payment
     * method is chosen, and the time, the address and the gift details are complete.
     */
    private fun updateConfirmButton(canCheckout: Boolean = !uiState.value.showCheckoutError) {
        // All six conditions must hold. Example: an open branch, a chosen card, Now selected, a
        // pickup order and no gift still leave the button disabled when the last checkout said the
        // cart cannot be checked out.
        uiState.update { state ->
            state.copy(
                confirmOrderButtonEnabled = canCheckout &&
                    state.isBranchOpened &&
                    state.selectedPaymentMethod != null &&
                    (state.isNowSelected || state.isScheduled) &&
                    isAddressValid(state) &&
                    isGiftValid(state)
            )
        }
    }

    /**
     * The first matching case wins. Digital carts and pickup orders need no address, and neither
     * does a gift whose recipient location is unknown. Global shipping needs four non-blank typed
     * fields, and any other delivery needs only both coordinates.
     */
    private fun isAddressValid(state: CreateOrderState): Boolean = when {
        state.cartType == CheckoutDetailsV2.CartType.Digital -> true
        state.createOrderRequest.orderType == UiOrderType.PICKUP -> true
        // A gift whose recipient gives the address later needs none now.
        state.isGiftSelected && !state.createOrderRequest.giftInfo.isRecipientLocationKnown -> true
        state.isGlobalShipping -> with(state.globalShippingAddress) {
            // Neighborhood and country are not checked here, although orderAddress sends both.
            city.isNotBlank() && street.isNotBlank() && buildingNumber.isNotBlank() && postalCode.isNotBlank()
        }
        else -> state.latitude != null && state.longitude != null
    }

    private fun isGiftValid(state: CreateOrderState): Boolean {
        // A non-gift order passes, whatever gift details are left in the draft.
        if (!state.isGiftSelected) return true
        val gift = state.createOrderRequest.giftInfo
        // Example: a gift that is not anonymous, with a recipient name and the phone "512345678"
        // but a blank sender name, fails on the sender check.
        return !gift.recipientName.isNullOrBlank() &&
            isValidMobileNumber(gift.recipientPhone) &&
            (gift.isAnonymousGift || !gift.senderName.isNullOrBlank())
    }

    // A number must be 9 digits starting with 5, as in "512345678".
    private fun isValidMobileNumber(phoneNumber: String?): Boolean =
        phoneNumber != null && phoneNumber.length == 9 && phoneNumber.startsWith("5") && phoneNumber.all { it.isDigit() }

    /**
     * Builds the address that both checkout and confirmOrder send. Global shipping uses the typed
     * form plus any coordinates; every other case uses the fields filled by setAddress,
     * setLocation, the geocoder or the saved location.
     */
    private fun orderAddress(): OrderAddress {
        val state = uiState.value
        if (state.isGlobalShipping) {
            with(state.globalShippingAddress) {
                // In this mapping the neighborhood is sent as province and the building number as
                // details. No saved address id or type is sent.
                return OrderAddress(
                    street = street,
                    zipCode = postalCode,
                    city = city,
                    province = neighborhood,
                    country = country,
                    details = buildingNumber,
                    latitude = state.latitude,
                    longitude = state.longitude
                )
            }
        }
        // For a point picked on the map, addressId and the type fields are null, because
        // setLocation clears them.
        return OrderAddress(
            addressId = state.addressId,
            name = state.name,
            typeId = state.typeId,
            typeArabicName = state.typeArabicName,
            typeEnglishName = state.typeEnglishName,
            street = state.street,
            zipCode = state.zipCode,
            city = state.city,
            province = state.province,
            country = state.country,
            details = state.details,
            latitude = state.latitude,
            longitude = state.longitude
        )
    }

    /**
     * Wraps an authentication failure in a new exception whose two actions only clear the errors.
     * Any other error gives null here.
     */
    private fun authExceptionOf(error: Throwable) =
        if (error is AuthenticationException) {
            AuthenticationException(error.message, positiveAction = { clearErrors() }, negativeAction = { clearErrors() })
        } else null

    private fun errorInfoOf(error: Throwable) =
        if (error !is AuthenticationException) {
            // A missing message becomes an empty string. Retry and dismiss both only clear the
            // error, so retrying does not send the request again.
            ErrorInfo(error.message ?: "", onRetry = { clearErrors() }, onDismiss = { clearErrors() })
        } else null

    private fun clearErrors() {
        // Clears both error slots together, whichever one was set.
        uiState.update { it.copy(authException = null, error = null) }
    }

    /**
     * Every event carries branch and cart as text. A cart id that is not set yet is sent as the
     * text "null".
     */
    private fun trackEvent(name: String) {
        AnalyticsManager.trackEvent(
            name,
            mapOf(
                "Branch ID" to uiState.value.branchId.toString(),
                "Branch Name" to uiState.value.branchName.toString(),
                "Cart ID" to uiState.value.cartId.toString()
            )
        )
    }

    // Coupons and wallet -------------------------------------------------------------------------

    private fun getApplicableCoupons() {
        // Loads the user's active coupons separately from the checkout. A failure is ignored, so
        // the earlier list and flag stay as they were.
        viewModelScope.launch {
            profileRepository.getUserCoupons().collect { result ->
                if (result is NetworkResult.NetworkSuccess) {
                    val coupons = applicableCouponMapper.toUiApplicableCoupons(result.data.activeCoupons)
                    // hasApplicableCoupons is false for an empty list, even on success.
                    uiState.update { it.copy(applicableCoupons = coupons, hasApplicableCoupons = coupons.isNotEmpty()) }
                }
            }
        }
    }

    private fun applyCoupon(coupon: String) {
        // A blank code changes nothing.
        if (coupon.isBlank()) return
        // The code goes into both the visible field and the draft. checkout then judges it, and
        // applyCheckout removes it from the draft if it is rejected.
        uiState.update {
            it.copy(
                couponCode = coupon,
                isCouponLoading = true,
                createOrderRequest = it.createOrderRequest.copy(couponCode = coupon)
            )
        }
        // Tracked as soon as the code is sent, whether or not the server accepts it.
        checkout()
        trackEvent("Coupon added")
    }

    private fun removeCoupon() {
        // The verdict fields are reset here rather than when the answer arrives, so the old
        // success or failure message disappears at once.
        uiState.update {
            it.copy(
                couponCode = null,
                isCouponCorrect = false,
                isInvalidCoupon = false,
                couponSuccessMsg = null,
                couponFailedMsg = null,
                createOrderRequest = it.createOrderRequest.copy(couponCode = null)
            )
        }
        // The cart is priced again without the coupon. applyCheckout then leaves all coupon
        // verdicts false, because no code was sent.
        checkout()
    }

    private fun useWalletBalance() {
        // Both copies flip from the same old value inside one update, so the flag and the draft
        // stay equal. Example: off becomes on in both, and checkout then prices the cart with the
        // balance applied.
        uiState.update {
            it.copy(
                isWalletBalanceUsed = !it.isWalletBalanceUsed,
                isWalletLoading = true,
                createOrderRequest = it.createOrderRequest.copy(isWalletBalanceUsed = !it.isWalletBalanceUsed)
            )
        }
        checkout()
        trackEvent("Use wallet Clicked")
    }

    private fun setNotes(notes: String) {
        // An unchanged text changes nothing.
        if (uiState.value.notes == notes) return
        // showNotes follows whether the text is non-blank. Notes do not change the price, so no
        // checkout runs; they go out with the next request.
        uiState.update {
            it.copy(notes = notes, showNotes = notes.isNotBlank(), createOrderRequest = it.createOrderRequest.copy(notes = notes))
        }
    }

    // Order type, schedule and gift --------------------------------------------------------------

    private fun setOrderType(orderType: UiOrderType) {
        // Choosing the gift type turns isGiftSelected on, and any other type turns it off. Gift
        // info is therefore sent with the checkout only for gift orders.
        uiState.update {
            it.copy(
                isGiftSelected = orderType == UiOrderType.GIFT,
                createOrderRequest = it.createOrderRequest.copy(orderType = orderType)
            )
        }
        checkout()
    }

    private fun setNow() {
        // Removes every trace of a schedule, including the draft day and time, so the order goes
        // out as immediate.
        uiState.update {
            it.copy(
                isNowSelected = true,
                isScheduled = false,
                scheduleTimeString = null,
                scheduleDays = it.scheduleDays?.map { day -> day.copy(isSelected = false) },
                scheduleTimes = null,
                createOrderRequest = it.createOrderRequest.copy(orderScheduleDay = null, orderScheduleTime = null)
            )
        }
        // No checkout runs here; only the confirm button is checked again, because the time
        // condition may now hold.
        updateConfirmButton()
        trackEvent("Order time changed (Now)")
    }

    private fun setDate(date: UiScheduleDay) {
        // Only marks the day and loads its slots with none chosen. Nothing reaches the draft until
        // confirmDateTime.
        uiState.update {
            it.copy(
                scheduleDays = it.scheduleDays?.map { day -> day.copy(isSelected = day.day == date.day) },
                scheduleTimes = date.availableTimes.map { time -> time.copy(isSelected = false) }
            )
        }
    }

    private fun setTime(time: UiScheduleDay.UiScheduleTime) {
        uiState.update {
            // Slots are matched by their device-zone time, so only slots with an equal time are
            // marked.
            it.copy(scheduleTimes = it.scheduleTimes?.map { slot -> slot.copy(isSelected = slot.time == time.time) })
        }
    }

    /**
     * The picked day and slot become the order's schedule only when both are chosen.
     */
    private fun confirmDateTime() {
        // A day and a slot must both be marked. Otherwise nothing changes and the earlier schedule
        // stays.
        val day = uiState.value.scheduleDays?.firstOrNull { it.isSelected } ?: return
        val time = uiState.value.scheduleTimes?.firstOrNull { it.isSelected } ?: return
        // The label joins the two display strings, as in "<day label> - 03:00 PM - 03:30 PM".
        uiState.update {
            it.copy(
                isNowSelected = false,
                isScheduled = true,
                scheduleTimeString = "${day.dayDateString} - ${time.timeSlotString}",
                createOrderRequest = it.createOrderRequest.copy(orderScheduleDay = day.day, orderScheduleTime = time.time)
            )
        }
        // No checkout runs; the chosen day and time are sent with the next checkout or with the
        // order.
        updateConfirmButton()
        trackEvent("Order time changed (Scheduled)")
    }

    private fun handleGiftAction(action: GiftAction) {
        when (action) {
            GiftAction.SetGift -> {
                uiState.update {
                    // The toggle reads the current state inside the update. Switching gift off
                    // always leaves a DELIVERY order, even if the order type was something else
                    // before.
                    val isGift = !it.isGiftSelected
                    it.copy(
                        isGiftSelected = isGift,
                        showGiftHint = false,
                        createOrderRequest = it.createOrderRequest.copy(orderType = if (isGift) UiOrderType.GIFT else UiOrderType.DELIVERY)
                    )
                }
                // Any toggle counts as dismissing the hint, and the flag is stored, so
                // applyCheckout stops showing it.
                LocalStorage.putBoolean("user_dismiss_gift_hint", true)
                checkout()
            }

            is GiftAction.SetGiftRecipientName -> updateGift(isInvalidReceiverName = false) {
                // Typing clears both the screen flag and the gift flag for the recipient name, so
                // the error goes away as soon as the user edits.
                it.copy(recipientName = action.name, isInvalidRecipientName = false)
            }

            is GiftAction.SetGiftRecipientPhone -> updateGift(isInvalidReceiverPhoneNo = false) {
                // Same as the name: the phone error is cleared on every edit and is only checked
                // again in confirmGift.
                it.copy(recipientPhone = action.phone, isInvalidRecipientPhone = false)
            }

            is GiftAction.SetGiftSenderName -> updateGift { it.copy(senderName = action.name, isInvalidSenderName = false) }
            is GiftAction.SetGiftMessage -> updateGift { it.copy(message = action.message) }
            is GiftAction.SetGiftAddressName -> {
                // The gift address name and details go into the shared address fields that
                // orderAddress sends, not into the gift info.
                uiState.update { it.copy(name = action.name) }
                updateConfirmButton()
            }

            is GiftAction.SetGiftAddressDetails -> {
                // Written to the same shared field that setAddress and the geocoder fill.
                uiState.update { it.copy(details = action.details) }
                updateConfirmButton()
            }

            GiftAction.ToggleGiftRecipientLocation -> {
                // The gift info is toggled first, so the next update copies the new value into
                // showRecipientAddressLayout.
                updateGift { it.copy(isRecipientLocationKnown = !it.isRecipientLocationKnown) }
                uiState.update { it.copy(showRecipientAddressLayout = it.createOrderRequest.giftInfo.isRecipientLocationKnown) }
                // The price is not checked again; only address validity may change, because a gift
                // with an unknown location needs no address.
                updateConfirmButton()
            }

            GiftAction.ToggleIsGiftWrapped -> {
                // Gift wrapping has a fee in the checkout, so the cart is priced again.
                updateGift { it.copy(isGiftWrapped = !it.isGiftWrapped) }
                checkout()
            }

            // Switching anonymity either way clears the sender-name error.
            GiftAction.ToggleIsAnonymousGift -> updateGift { it.copy(isAnonymousGift = !it.isAnonymousGift, isInvalidSenderName = false) }
        }
    }

    /**
     * The two screen flags default to their current values. Callers that pass nothing leave them
     * as they are, while change rewrites the gift info.
     */
    private fun updateGift(
        isInvalidReceiverName: Boolean = uiState.value.isInvalidReceiverName,
        isInvalidReceiverPhoneNo: Boolean = uiState.value.isInvalidReceiverPhoneNo,
        change: (com.zenrara.orders.domain.model.customer.GiftInfo) -> com.zenrara.orders.domain.model.customer.GiftInfo
    ) {
        uiState.update {
            it.copy(
                isInvalidReceiverName = isInvalidReceiverName,
                isInvalidReceiverPhoneNo = isInvalidReceiverPhoneNo,
                createOrderRequest = it.createOrderRequest.copy(giftInfo = change(it.createOrderRequest.giftInfo))
            )
        }
        // Every gift edit checks the confirm button again, because isGiftValid reads the same
        // fields.
        updateConfirmButton()
    }

    /**
     * Marks what is missing in the gift details; complete details are priced with the checkout.
     */
    private fun confirmGift() {
        val gift = uiState.value.createOrderRequest.giftInfo
        val isInvalidName = gift.recipientName.isNullOrBlank()
        val isInvalidPhone = !isValidMobileNumber(gift.recipientPhone)
        val isInvalidSender = !gift.isAnonymousGift && gift.senderName.isNullOrBlank()
        // The same verdicts go to the screen flags and to the gift info's own flags. Example: the
        // phone "51234567" has eight digits, so it is marked invalid.
        updateGift(isInvalidReceiverName = isInvalidName, isInvalidReceiverPhoneNo = isInvalidPhone) {
            it.copy(isInvalidRecipientName = isInvalidName, isInvalidRecipientPhone = isInvalidPhone, isInvalidSenderName = isInvalidSender)
        }
        // Only complete details are sent for pricing. If any check fails, the marks stay on screen
        // and no request goes out.
        if (!isInvalidName && !isInvalidPhone && !isInvalidSender) {
            checkout()
        }
    }

    // Addresses and location ---------------------------------------------------------------------

    private fun getUserAddresses() {
        // Only a loading flag is raised. A failure just clears it and keeps the earlier list.
        uiState.update { it.copy(isAddressesListLoading = true) }
        viewModelScope.launch {
            addressRepository.getAddressList().collect { result ->
                when (result) {
                    is NetworkResult.NetworkError -> uiState.update { it.copy(isAddressesListLoading = false) }
                    is NetworkResult.NetworkSuccess -> {
                        // Read before the update so the list marks the address already in use. Ids
                        // are compared as text, because list items hold strings and the state
                        // holds a Long.
                        val selectedId = uiState.value.addressId?.toString()
                        uiState.update {
                            it.copy(
                                isAddressesListLoading = false,
                                addresses = result.data.map { address ->
                                    deliveryAddressMapper.toDeliveryAddressItem(address).let { item ->
                                        item.copy(isSelected = item.id == selectedId)
                                    }
                                }
                            )
                        }
                        // With nothing chosen yet, the first saved address is used.
                        if (uiState.value.latitude == null) {
                            // setAddress starts a checkout, so the first address load also prices
                            // the cart with that address.
                            uiState.value.addresses?.firstOrNull()?.let { setAddress(it) }
                        }
                    }
                }
            }
        }
    }

    private fun setAddress(address: UiDeliveryAddressItem) {
        // The address type maps to a location type, one for each of the three saved types.
        // addressId becomes null when the id text is not a number, and the map is centered on the
        // address at zoom 14.
        uiState.update {
            it.copy(
                addresses = it.addresses?.map { item -> item?.copy(isSelected = item.id == address.id) },
                createOrderLocationType = when (address.type) {
                    CreateOrderAddressType.HOME -> CreateOrderLocationType.HOME
                    CreateOrderAddressType.OFFICE -> CreateOrderLocationType.OFFICE
                    CreateOrderAddressType.OTHER -> CreateOrderLocationType.OTHER
                },
                addressId = address.id.toLongOrNull(),
                name = address.name,
                typeEnglishName = address.typeStr,
                street = address.street,
                zipCode = address.zipCode,
                city = address.city,
                province = address.province,
                country = address.country,
                details = address.details,
                latitude = address.location.latitude,
                longitude = address.location.longitude,
                fullAddressText = address.fullAddressText,
                shortAddressText = address.name,
                mapState = MapState(address.location, 14f, address.location),
            )
        }
        // The address can change delivery pricing, so the cart is priced again at once.
        checkout()
        trackEvent("Delivery Address changed")
    }

    /**
     * A point picked on the map replaces any saved address; its address is looked up.
     */
    private fun setLocation(latitude: Double, longitude: Double) {
        // Clears every saved-address field, including the id and the type names, so orderAddress
        // never mixes a map point with another address's details.
        uiState.update {
            it.copy(
                addresses = it.addresses?.map { item -> item?.copy(isSelected = false) },
                createOrderLocationType = CreateOrderLocationType.MAP,
                addressId = null,
                typeId = null,
                typeArabicName = null,
                typeEnglishName = null,
                name = null,
                street = null,
                zipCode = null,
                city = null,
                province = null,
                country = null,
                details = null,
                latitude = latitude,
                longitude = longitude,
                mapState = MapState(Location(latitude, longitude), 14f, Location(latitude, longitude)),
            )
        }
        // The lookup fills the text fields and then starts the checkout. No checkout runs before
        // it answers.
        reverseGeocodeAddress(latitude, longitude)
        trackEvent("Delivery Address changed")
    }

    private fun reverseGeocodeAddress(latitude: Double, longitude: Double) {
        uiState.update { it.copy(isAddressLoading = true) }
        viewModelScope.launch {
            // Only the first result is used. On success: a missing street makes the formatted
            // address the name, a missing city uses the state, and the short text tries street,
            // then area, then state.
            locationRepository.geocodeAddress(lat = latitude, lng = longitude).firstOrNull()?.let { result ->
                when (result) {
                    is NetworkResult.NetworkSuccess -> uiState.update {
                        it.copy(
                            name = result.data.street ?: result.data.formattedAddress,
                            details = result.data.building,
                            street = result.data.street,
                            zipCode = result.data.postalCode,
                            city = result.data.city ?: result.data.state,
                            province = result.data.area,
                            country = result.data.country,
                            fullAddressText = result.data.formattedAddress,
                            shortAddressText = result.data.street ?: result.data.area ?: result.data.state,
                            isAddressLoading = false
                        )
                    }

                    // A failed lookup keeps the chosen point and shows "-".
                    is NetworkResult.NetworkError -> uiState.update { it.copy(fullAddressText = "-", isAddressLoading = false) }
                }
                // Runs after either outcome, so the cart is priced with the point even when its
                // address text is unknown.
                checkout()
            }
        }
    }

    private fun getCurrentLocation() {
        viewModelScope.launch {
            // Only a successful first result with a location is used. It then goes through
            // setLocation like a tap on the map, including the address lookup.
            locationRepository.getCurrentLocation().firstOrNull()?.let { result ->
                if (result is NetworkResult.NetworkSuccess) {
                    result.data?.let { setLocation(it.latitude, it.longitude) }
                }
            }
        }
    }

    private fun getCurrentSavedLocation() {
        viewModelScope.launch {
            locationRepository.getSavedLocation().firstOrNull()?.let { result ->
                if (result is NetworkResult.NetworkSuccess) {
                    // A null saved location ends here quietly.
                    val saved = result.data ?: return@let
                    // The saved text fields are used directly, so no address lookup is made before
                    // the checkout.
                    uiState.update {
                        it.copy(
                            createOrderLocationType = CreateOrderLocationType.MAP,
                            latitude = saved.location.latitude,
                            longitude = saved.location.longitude,
                            name = saved.name,
                            street = saved.street,
                            zipCode = saved.zipCode,
                            city = saved.city,
                            province = saved.province,
                            country = saved.country,
                            fullAddressText = saved.fullAddressText,
                            shortAddressText = saved.name,
                            mapState = MapState(saved.location, 14f, saved.location),
                        )
                    }
                    // Priced at once, because the coordinates and text fields are already
                    // complete.
                    checkout()
                }
            }
        }
    }

    private fun setGlobalShippingAddress(action: CreateOrderAction.SetGlobalShippingAddress) {
        // The five typed fields are replaced together, and country is left as it was.
        uiState.update {
            it.copy(
                globalShippingAddress = it.globalShippingAddress.copy(
                    city = action.city,
                    neighborhood = action.neighborhood,
                    street = action.street,
                    buildingNumber = action.buildingNumber,
                    postalCode = action.postalCode
                )
            )
        }
        // No checkout runs; the typed address is sent with the next checkout or with the order.
        updateConfirmButton()
    }

    private fun handleAddressAction(action: AddressAction) {
        when (action) {
            AddressAction.OnAddNewAddressClicked -> uiState.update {
                // The add sheet starts from the current delivery address, with its point only if
                // both coordinates are known and HOME as the type. The add button starts disabled
                // because there is no name yet.
                val location = if (it.latitude != null && it.longitude != null) Location(it.latitude, it.longitude) else null
                it.copy(
                    showAddAddressSheet = true,
                    createAddressRequest = CreateAddressRequest(
                        street = it.street, zipCode = it.zipCode, province = it.province, city = it.city,
                        country = it.country, location = location, type = CreateOrderAddressType.HOME
                    ),
                    addAddressButtonEnabled = false
                )
            }

            AddressAction.OnDismissAddNewAddressClicked -> uiState.update { it.copy(showAddAddressSheet = false) }
            is AddressAction.OnEditAddressClicked -> uiState.update {
                val address = action.uiAddressItem
                // Every field of the chosen item is copied into the update request. The save
                // button starts enabled when the name is non-blank, even before any edit.
                it.copy(
                    showEditAddressSheet = true,
                    selectedAddress = address,
                    updateAddressRequest = UpdateAddressRequest(
                        addressId = address.id, name = address.name, street = address.street, details = address.details,
                        zipCode = address.zipCode, province = address.province, city = address.city,
                        country = address.country, location = address.location, type = address.type
                    ),
                    saveAddressButtonEnabled = address.name.isNotBlank()
                )
            }

            // Closing the edit sheet also forgets which address was being edited.
            AddressAction.OnDismissEditAddressClicked -> uiState.update { it.copy(showEditAddressSheet = false, selectedAddress = null) }
            is AddressAction.SetType -> editAddress({ it.copy(type = action.type) }, { it.copy(type = action.type) })
            is AddressAction.SetName -> editAddress({ it.copy(name = action.name) }, { it.copy(name = action.name) })
            is AddressAction.SetDetails -> editAddress({ it.copy(details = action.details) }, { it.copy(details = action.details) })
            is AddressAction.SetLocation -> setAddressLocation(action.latitude, action.longitude)
            // The device location feeds only the open sheet, not the delivery address.
            AddressAction.GetCurrentUserLocation -> viewModelScope.launch {
                locationRepository.getCurrentLocation().firstOrNull()?.let { result ->
                    if (result is NetworkResult.NetworkSuccess) {
                        result.data?.let { setAddressLocation(it.latitude, it.longitude) }
                    }
                }
            }

            // Which request is saved depends on the sheet that is open.
            AddressAction.SaveAddress -> saveAddress()
        }
    }

    /**
     * Changes the address being added or the one being edited, whichever sheet is open. An address
     * can be saved once it has a name and a location.
     */
    private fun editAddress(
        create: (CreateAddressRequest) -> CreateAddressRequest,
        update: (UpdateAddressRequest) -> UpdateAddressRequest
    ) {
        // When both flags are set, the edit sheet wins. Example: on the add sheet, setting a name
        // while the location is still null keeps the add button disabled until setAddressLocation
        // supplies a point.
        uiState.update {
            if (it.showEditAddressSheet) {
                val request = update(it.updateAddressRequest)
                it.copy(updateAddressRequest = request, saveAddressButtonEnabled = !request.name.isNullOrBlank() && request.location != null)
            } else {
                val request = create(it.createAddressRequest)
                it.copy(createAddressRequest = request, addAddressButtonEnabled = !request.name.isNullOrBlank() && request.location != null)
            }
        }
    }

    private fun setAddressLocation(latitude: Double, longitude: Double) {
        val location = Location(latitude, longitude)
        // The point is applied at once, which can enable saving. The address text follows only if
        // the lookup succeeds.
        editAddress({ it.copy(location = location) }, { it.copy(location = location) })
        viewModelScope.launch {
            // Only the first result is used. A failure keeps the new point with the earlier text
            // fields.
            locationRepository.geocodeAddress(lat = latitude, lng = longitude).firstOrNull()?.let { result ->
                if (result is NetworkResult.NetworkSuccess) {
                    val address = result.data
                    editAddress(
                        {
                            // City falls back to state, as in reverseGeocodeAddress. The result
                            // goes to whichever sheet is open when it arrives.
                            it.copy(street = address.street, zipCode = address.postalCode, city = address.city ?: address.state,
                                province = address.area, country = address.country)
                        },
                        {
                            it.copy(street = address.street, zipCode = address.postalCode, city = address.city ?: address.state,
                                province = address.area, country = address.country)
                        }
                    )
                }
            }
        }
    }

    private fun saveAddress() {
        // The mode is fixed before the coroutine starts, so the repository call chosen does not
        // change if the sheet changes meanwhile.
        val isEdit = uiState.value.showEditAddressSheet
        uiState.update { if (isEdit) it.copy(saveAddressButtonLoading = true) else it.copy(addAddressButtonLoading = true) }
        viewModelScope.launch {
            if (isEdit) {
                val request = uiState.value.updateAddressRequest
                // An address with no id is sent with an empty id. On success the sheet closes and
                // the list reloads; on error it stays open and shows the error message.
                addressRepository.updateAddress(request.addressId ?: "", request.toUpdateRequest()).collect { result ->
                    uiState.update {
                        it.copy(
                            saveAddressButtonLoading = false,
                            showEditAddressSheet = result !is NetworkResult.NetworkSuccess,
                            showAddressMessage = result is NetworkResult.NetworkError,
                            addressMessage = (result as? NetworkResult.NetworkError)?.error?.message
                        )
                    }
                    // The reload marks the current delivery address again. Editing an address does
                    // not change the one used for this order.
                    if (result is NetworkResult.NetworkSuccess) getUserAddresses()
                }
            } else {
                // The request is read from state when the coroutine runs, with the name and
                // location checked by editAddress.
                addressRepository.createAddress(uiState.value.createAddressRequest).collect { result ->
                    uiState.update {
                        it.copy(
                            addAddressButtonLoading = false,
                            showAddAddressSheet = result !is NetworkResult.NetworkSuccess,
                            showAddressMessage = result is NetworkResult.NetworkError,
                            addressMessage = (result as? NetworkResult.NetworkError)?.error?.message
                        )
                    }
                    // The new address becomes the delivery address.
                    if (result is NetworkResult.NetworkSuccess) {
                        // setAddress prices the cart with the new address first. The reloaded list
                        // then marks it, because setAddress has just set addressId.
                        setAddress(deliveryAddressMapper.toDeliveryAddressItem(result.data))
                        getUserAddresses()
                    }
                }
            }
        }
    }

    // Payment methods ----------------------------------------------------------------------------

    /**
     * The payment methods the cart may be paid with, then the user's saved cards when cards are
     * taken.
     */
    private fun getPaymentMethods() {
        // Needs a cart id, like checkout. Starting a load hides the retry button until a failure
        // shows it again.
        val cartId = uiState.value.cartId ?: return
        uiState.update { it.copy(isPaymentMethodsLoading = true, showPaymentsListRetryButton = false) }
        viewModelScope.launch {
            paymentRepository.getPaymentConfigurations(cartId).collect { result ->
                when (result) {
                    is NetworkResult.NetworkError -> uiState.update {
                        it.copy(isPaymentMethodsLoading = false, showPaymentsListRetryButton = true)
                    }

                    is NetworkResult.NetworkSuccess -> {
                        val configurations = result.data
                        // Kept for the wallet request built once the order exists.
                        paymentConfigurations = configurations
                        // Device wallets are listed only when the device offers them, ahead of the others.
                        val wallets = mutableListOf<UiPaymentMethod>()
                        if (configurations.paymentMethods.any { it.isDigitalWallet() }) {
                            // The native list is collected until its flow ends before anything is
                            // published, so wallet entries always come first.
                            NativePaymentMethods.getNativePaymentMethods(configurations.serviceId).collect { wallets += it }
                        }
                        // Generic cards, OTHER and wallet types from the server are left out here.
                        // Example: CASH, CREDIT_CARD and a wallet type, on a device whose native
                        // list returns that wallet, give the wallet followed by cash.
                        val methods = wallets + configurations.paymentMethods
                            .filter { it != PaymentMethodType.CREDIT_CARD && it != PaymentMethodType.OTHER && !it.isDigitalWallet() }
                            .map { paymentMethod(it) }
                        // selected applies the current choice again, so a reload does not lose the
                        // mark.
                        uiState.update { it.copy(paymentMethods = selected(methods), isPaymentMethodsLoading = false) }
                        // Applies the buy-now-pay-later rule again if a checkout answer arrived
                        // before this list.
                        lastCheckoutSummary?.let { updateTamaraAvailability(it) }
                        if (PaymentMethodType.CREDIT_CARD in configurations.paymentMethods) {
                            // Cards are loaded only when the cart takes them, and are added to the
                            // list after the other methods.
                            getUserCards()
                        }
                    }
                }
            }
        }
    }

    private fun getUserCards() {
        viewModelScope.launch {
            paymentRepository.getCards(uiState.value.countryId).collect { result ->
                val cards = (result as? NetworkResult.NetworkSuccess)?.data.orEmpty().map { paymentMethodMapper.toUiPaymentMethod(it) }
                // Entries of the card type, saved or new, are removed first. Running this again,
                // for example after OnAddCardFinished, replaces them instead of adding duplicates.
                uiState.update { state ->
                    // Saved cards are listed with the other methods, then the entry for a new card.
                    val others = state.paymentMethods.filter { it?.paymentMethodType != PaymentMethodType.CREDIT_CARD }
                    state.copy(paymentMethods = selected(others + cards + paymentMethod(PaymentMethodType.CREDIT_CARD)))
                }
            }
        }
    }

    /**
     * An entry matches the choice only when both the type and the card id match, so two saved
     * cards of the same type stay apart. With no choice, every entry comes back unselected.
     */
    private fun selected(methods: List<UiPaymentMethod?>): List<UiPaymentMethod?> {
        val selected = uiState.value.selectedPaymentMethod
        return methods.map {
            it?.copy(isSelected = selected != null && it.paymentMethodType == selected.paymentMethodType && it.cardId == selected.cardId)
        }
    }

    /**
     * A generic entry with no card data. Since cvvRequired is false, onOrderCreated never asks a
     * CVV for it.
     */
    private fun paymentMethod(type: PaymentMethodType) = UiPaymentMethod(
        paymentMethodType = type,
        paymentLabel = getPaymentMethodLabel(type),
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
     * Some labels switch with the app language, while brand names stay as written.
     */
    private fun getPaymentMethodLabel(type: PaymentMethodType): String = when (type) {
        PaymentMethodType.CASH -> TextFormatter.chooseByLocale("Cash on delivery", "الدفع عند الاستلام")
        PaymentMethodType.CREDIT_CARD -> TextFormatter.chooseByLocale("Pay with a new card", "الدفع ببطاقة جديدة")
        PaymentMethodType.APPLE_PAY -> "Apple Pay"
        PaymentMethodType.SAMSUNG_PAY -> "Samsung Pay"
        PaymentMethodType.TAMARA -> TextFormatter.chooseByLocale("Tamara", "تمارا")
        PaymentMethodType.KNET -> "KNET"
        PaymentMethodType.BENEFIT -> "Benefit"
        PaymentMethodType.OTHER -> "-"
    }

    private fun setPaymentMethod(paymentMethod: UiPaymentMethod) {
        // Here the marking compares whole values, unlike selected. The draft takes both the type
        // and the card id, so pricing sees the chosen saved card, and a wallet choice shows the
        // native button.
        uiState.update {
            it.copy(
                selectedPaymentMethod = paymentMethod,
                paymentMethods = it.paymentMethods.map { method -> method?.copy(isSelected = method == paymentMethod) },
                showNativePaymentButton = paymentMethod.paymentMethodType.isDigitalWallet(),
                showTamaraHint = paymentMethod.paymentMethodType == PaymentMethodType.TAMARA &&
                    LocalStorage.getBoolean("user_dismiss_tamara_hint") != true,
                createOrderRequest = it.createOrderRequest.copy(
                    payment = it.createOrderRequest.payment.copy(
                        paymentMethodType = paymentMethod.paymentMethodType,
                        savedCardId = paymentMethod.cardId
                    )
                )
            )
        }
        // The method can change the price, and for buy-now-pay-later whether checkout is allowed,
        // so the cart is priced again.
        checkout()
        trackEvent("Payment Method changed")
    }

    private fun dismissTamaraHint() {
        uiState.update { it.copy(showTamaraHint = false) }
        // The flag is persisted, so the hint stays dismissed beyond this view model's lifetime.
        LocalStorage.putBoolean("user_dismiss_tamara_hint", true)
    }

    // Placing and paying the order ---------------------------------------------------------------

    private fun confirmOrder() {
        // Does nothing when the button is disabled or an order is already in progress. The loading
        // flag is set before the coroutine starts, so a second tap is ignored.
        if (!uiState.value.confirmOrderButtonEnabled || uiState.value.isConfirmOrderLoading) return
        uiState.update { it.copy(isConfirmOrderLoading = true, showPaymentError = false, paymentErrorMessage = null) }
        // The draft is read once here, so changes made after the tap do not reach this order.
        val request = uiState.value.createOrderRequest
        // The delivery coordinates also go into the metadata, but only when both are known.
        val location = uiState.value.latitude?.let { latitude -> uiState.value.longitude?.let { Location(latitude, it) } }
        viewModelScope.launch {
            // The total is the one from the last checkout answer, and the device details are read
            // at send time.
            ordersRepository.confirmOrderV2(
                CreateOrderV2Request(
                    cartId = request.cartId,
                    orderScheduleDay = request.orderScheduleDay,
                    orderScheduleTime = request.orderScheduleTime,
                    isGiftOrder = uiState.value.isGiftSelected,
                    giftInfo = if (uiState.value.isGiftSelected) request.giftInfo else null,
                    payment = CreateOrderV2Request.Payment(request.payment.paymentMethodType, request.payment.savedCardId),
                    // Only a coupon the checkout accepted is sent.
                    couponCode = request.couponCode.takeIf { uiState.value.isCouponCorrect },
                    isWalletBalanceUsed = request.isWalletBalanceUsed,
                    orderAddress = orderAddress(),
                    notes = request.notes,
                    totalAmount = uiState.value.totalAmount,
                    metadata = CreateOrderV2Request.Metadata(
                        appVersion = DeviceInfo.getAppVersion(),
                        osType = DeviceInfo.getOsType().name.lowercase(),
                        osVersion = DeviceInfo.getOsVersion(),
                        deviceManufacturer = DeviceInfo.getManufacturer(),
                        deviceModel = DeviceInfo.getModel(),
                        actualLocation = location
                    )
                )
            ).collect { result ->
                when (result) {
                    is NetworkResult.NetworkError -> uiState.update {
                        // The order was not created, so the screen stays and shows the error.
                        it.copy(
                            isConfirmOrderLoading = false,
                            authException = authExceptionOf(result.error),
                            error = errorInfoOf(result.error)
                        )
                    }

                    is NetworkResult.NetworkSuccess -> onOrderCreated(result.data)
                }
            }
        }
        // Tracked when the request starts, before its outcome is known.
        trackEvent("Place Order Clicked")
    }

    /**
     * The order exists: cash and orders with nothing to pay are done; a card that needs its CVV
     * asks for it first; a device wallet opens its sheet; everything else is paid at once.
     */
    private fun onOrderCreated(orderId: Long) {
        val method = uiState.value.selectedPaymentMethod
        // A missing total counts as zero, and a zero total sends the order straight to onOrderPaid
        // below.
        val amount = uiState.value.totalAmount ?: 0.0
        // The wallet request is built whatever the payment method, but only when configurations
        // have been loaded; its amount is the checkout total.
        uiState.update {
            it.copy(
                orderId = orderId,
                samsungPayRequest = paymentConfigurations?.let { configurations ->
                    SamsungPayRequest(
                        serviceId = configurations.serviceId,
                        amount = amount,
                        currency = configurations.currency,
                        orderNumber = orderId.toString(),
                        merchantId = configurations.merchantId,
                        merchantName = configurations.displayName,
                        merchantCountryCode = configurations.countryCode
                    )
                }
            )
        }
        when {
            // Example: when the wallet balance covers everything, the total is 0.0, so payment is
            // skipped even with a card chosen.
            method == null || method.paymentMethodType == PaymentMethodType.CASH || amount <= 0.0 -> onOrderPaid()
            // The screen shows the wallet sheet. Its outcome comes back as
            // SubmitSamsungPayResponse or SetNativePaymentError.
            method.paymentMethodType.isDigitalWallet() -> uiState.update {
                it.copy(isConfirmOrderLoading = false, showNativePaymentSheet = true)
            }

            // A card that needs its CVV waits for SetCvv. Any other method, including the new-card
            // entry, goes straight to submitPayment with its card id and no CVV.
            method.cvvRequired -> uiState.update { it.copy(isConfirmOrderLoading = false, showCvv = true) }
            else -> submitPayment(SubmitPaymentRequest(orderId, method.cardId, null, null, null, true))
        }
    }

    private fun setCvv(cvv: String) {
        // Needs the order created before; without one the CVV is dropped.
        val orderId = uiState.value.orderId ?: return
        uiState.update { it.copy(cvv = cvv, showCvv = false, isConfirmOrderLoading = true) }
        // The card comes from the current choice, and the CVV is also kept in state.
        submitPayment(SubmitPaymentRequest(orderId, uiState.value.selectedPaymentMethod?.cardId, cvv, null, null, true))
    }

    private fun submitSamsungPayResponse(response: com.zenrara.payment.domain.model.SamsungPayResponse) {
        // Needs an order id; the response is also kept in state.
        val orderId = uiState.value.orderId ?: return
        uiState.update { it.copy(samsungPayResponse = response, isConfirmOrderLoading = true) }
        // The wallet response becomes a payment request for this order, with authorization forced
        // on.
        submitPayment(response.toPaymentRequest(orderId).copy(authorizePayment = true))
    }

    private fun submitPayment(request: SubmitPaymentRequest) {
        viewModelScope.launch {
            paymentRepository.submitPayment(request).collect { result ->
                when (result) {
                    is NetworkResult.NetworkError -> {
                        // The status is the text "Fail" and the message comes straight from the
                        // error.
                        uiState.update {
                            it.copy(
                                isConfirmOrderLoading = false,
                                paymentStatus = "Fail",
                                showPaymentError = true,
                                paymentErrorMessage = result.error.message
                            )
                        }
                        // The order is placed but not paid: its details let the user pay again.
                        uiState.update { it.copy(navigateToOrderDetails = it.orderId) }
                    }

                    is NetworkResult.NetworkSuccess -> if (result.data.followPaymentUrl) {
                        // The gateway page takes over; its outcome comes back as OnFollowPaymentUrl*.
                        uiState.update {
                            // followPaymentUrl is a one-time signal, cleared by
                            // OnFollowPaymentUrlHandled.
                            it.copy(isConfirmOrderLoading = false, followPaymentUrl = true, paymentUrls = result.data.paymentUrls)
                        }
                    } else {
                        // No further step is needed, so the payment counts as complete.
                        onOrderPaid()
                    }
                }
            }
        }
    }

    private fun onOrderPaid() {
        // Without an order id nothing happens. Otherwise the status becomes "Success" and the
        // screen moves to the order details.
        val orderId = uiState.value.orderId ?: return
        uiState.update { it.copy(isConfirmOrderLoading = false, paymentStatus = "Success", navigateToOrderDetails = orderId) }
        // Each cart product is reported with its price read back from its display text, then the
        // whole total. A missing total is reported as zero.
        uiState.value.cartProductItems?.forEach {
            AnalyticsManager.trackProductEvent(orderId, it.integrationId, PriceFormatter.parsePrice(it.productPrice), it.quantity.toLong())
        }
        AnalyticsManager.trackPurchase(orderId, uiState.value.totalAmount ?: 0.0)
    }

    private fun onFollowPaymentUrlFailure() {
        // Leaves isConfirmOrderLoading alone, because submitPayment already cleared it when it
        // handed over to the gateway page.
        uiState.update {
            it.copy(
                paymentStatus = "Fail",
                showPaymentError = true,
                paymentErrorMessage = TextFormatter.chooseByLocale(
                    "Payment Failed\nWe couldn\u2019t process your payment.\nPlease check your card details or try a different payment method. If the issue persists, contact your card issuer or customer support.",
                    "\u0641\u0634\u0644 \u0627\u0644\u062f\u0641\u0639\n\u0644\u0645 \u0646\u062a\u0645\u0643\u0646 \u0645\u0646 \u0645\u0639\u0627\u0644\u062c\u0629 \u0627\u0644\u062f\u0641\u0639.\n\u064a\u0631\u062c\u0649 \u0627\u0644\u062a\u062d\u0642\u0642 \u0645\u0646 \u062a\u0641\u0627\u0635\u064a\u0644 \u0627\u0644\u0628\u0637\u0627\u0642\u0629 \u0623\u0648 \u062a\u062c\u0631\u0628\u0629 \u0637\u0631\u064a\u0642\u0629 \u062f\u0641\u0639 \u0623\u062e\u0631\u0649. \u0625\u0630\u0627 \u0627\u0633\u062a\u0645\u0631\u062a \u0627\u0644\u0645\u0634\u0643\u0644\u0629\u060c \u064a\u0631\u062c\u0649 \u0627\u0644\u0627\u062a\u0635\u0627\u0644 \u0628\u0645\u064f\u0635\u062f\u0631 \u0627\u0644\u0628\u0637\u0627\u0642\u0629 \u0623\u0648 \u062e\u062f\u0645\u0629 \u0627\u0644\u0639\u0645\u0644\u0627\u0621.",
                ),
                navigateToOrderDetails = it.orderId
            )
        }
    }

    private fun setNativePaymentError(errorMessage: String?) {
        uiState.update {
            // Reports a failed wallet sheet. Like the other payment failures, it moves to the
            // order details of the order already created.
            it.copy(showPaymentError = true, paymentErrorMessage = errorMessage, paymentStatus = "Fail", navigateToOrderDetails = it.orderId)
        }
    }

    private fun onProductClicked(item: com.zenrara.orders.presentation.customer.createOrder.data.UiProductItem) {
        // Only a digital cart opens its products as digital ones.
        uiState.update {
            // A one-time navigation value, cleared by OnProductClickHandled.
            it.copy(
                navigateToProduct = CreateOrderState.NavigateToProductArgs(
                    item.integrationId,
                    item.branchId,
                    if (it.cartType == CheckoutDetailsV2.CartType.Digital) ProductType.DIGITAL else ProductType.PHYSICAL
                )
            )
        }
    }

    // Routes each incoming screen event to the matching handler.
    fun handleEvent(event: CreateOrderAction) {
        // Branch order matters here: OnConfirmGiftClicked is matched before the is GiftAction
        // branch, so it goes to confirmGift, and the remaining gift and address events go to their
        // own handlers.
        when (event) {
            is CreateOrderAction.SetCartId -> setCartId(event.cartId)
            is CreateOrderAction.SetPaymentMethod -> setPaymentMethod(event.paymentMethod)
            is CreateOrderAction.SetDate -> setDate(event.date)
            is CreateOrderAction.SetTime -> setTime(event.time)
            CreateOrderAction.SetNow -> setNow()
            CreateOrderAction.ConfirmDateTime -> confirmDateTime()
            CreateOrderAction.GetCurrentLocation -> getCurrentLocation()
            CreateOrderAction.GetCurrentSavedLocation -> getCurrentSavedLocation()
            is CreateOrderAction.SetAddress -> setAddress(event.addressItem)
            is CreateOrderAction.SetOrderType -> setOrderType(event.orderType)
            is CreateOrderAction.SetNativePaymentError -> setNativePaymentError(event.errorMessage)
            // Clears the one-time sheet signal once the screen has shown it.
            CreateOrderAction.OnShowNativePaymentSheetHandled -> uiState.update { it.copy(showNativePaymentSheet = false) }
            is CreateOrderAction.SetGlobalShippingAddress -> setGlobalShippingAddress(event)
            is CreateOrderAction.SetLocation -> setLocation(event.latitude, event.longitude)
            is CreateOrderAction.ApplyCoupon -> applyCoupon(event.coupon)
            CreateOrderAction.RemoveCoupon -> removeCoupon()
            CreateOrderAction.ConfirmOrder -> confirmOrder()
            CreateOrderAction.DismissTamaraHint -> dismissTamaraHint()
            // Loading and retrying run the same method.
            CreateOrderAction.GetPaymentMethods -> getPaymentMethods()
            CreateOrderAction.OnRetryPaymentListButtonClicked -> getPaymentMethods()
            // After a card is added, only the card list is loaded again.
            CreateOrderAction.OnAddCardFinished -> getUserCards()
            // A successful gateway page ends the same way as a direct payment.
            CreateOrderAction.OnFollowPaymentUrlSuccess -> onOrderPaid()
            CreateOrderAction.OnFollowPaymentUrlFailure -> onFollowPaymentUrlFailure()
            // Clears the one-time gateway signal so the page is not opened twice.
            CreateOrderAction.OnFollowPaymentUrlHandled -> uiState.update { it.copy(followPaymentUrl = false) }
            // Clears the one-time navigation value once the screen has moved.
            CreateOrderAction.NavigateToOrderDetailsHandled -> uiState.update { it.copy(navigateToOrderDetails = null) }
            is CreateOrderAction.OnProductClicked -> onProductClicked(event.uiCartProductItem)
            // Clears the product navigation once the screen has handled it.
            CreateOrderAction.OnProductClickHandled -> uiState.update { it.copy(navigateToProduct = null) }
            is CreateOrderAction.SetNotes -> setNotes(event.notes)
            // Also selects the first address when no location is chosen yet.
            CreateOrderAction.GetUserAddresses -> getUserAddresses()
            is CreateOrderAction.SubmitSamsungPayResponse -> submitSamsungPayResponse(event.samsungPayResponse)
            is AddressAction -> handleAddressAction(event)
            GiftAction.OnConfirmGiftClicked -> confirmGift()
            is GiftAction -> handleGiftAction(event)
            // Each event flips the wallet choice and prices the cart again.
            CreateOrderAction.UseWalletBalance -> useWalletBalance()
            is CreateOrderAction.SetCvv -> setCvv(event.cvv)
            // The order stays placed and unpaid: its details let the user pay.
            CreateOrderAction.OnDismissCvvSheet -> uiState.update {
                it.copy(showCvv = false, isConfirmOrderLoading = false, navigateToOrderDetails = it.orderId)
            }
        }
    }
}
