/*
 * Turns the checkout-details result from the network into the create-order screen state that lives
 * on CreateOrderViewModel. A failure clears the summary and sends the error to one of two slots:
 * an authentication error or a generic system error. The retry and dismiss callbacks of both slots
 * reload the state. A success runs several state updates in a fixed sequence: drop Tamara, build
 * the summary, set the gift hint, pick a default schedule day, build the cart rows, then set the
 * card and payment flags. Later steps read fields that earlier steps wrote, so the sequence
 * matters; it ends with the customer id and a request for payment configurations.
 */
package com.zenrara.orders.presentation.customer.createOrder

import com.zenrara.cart.presentation.data.UiCartProductItem
import com.zenrara.core.localStorage.LocalStorage
import com.zenrara.core.utilities.DateFormatter
import com.zenrara.core.utilities.PriceFormatter
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.location.domain.model.Location
import com.zenrara.orders.domain.model.customer.CheckoutDetailsV2
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderAction
import com.zenrara.orders.presentation.customer.createOrder.data.ScheduleDay
import com.zenrara.payment.domain.model.ApplePayRequest
import com.zenrara.payment.domain.model.PaymentMethodType
import com.zenrara.payment.domain.model.SamsungPayRequest
import com.zenrara.payment.domain.model.isDigitalWallet
import com.zenrara.wishlist.data.repository.WishlistRepositoryImpl

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

class PurchaseSummaryCollector(private val model: CreateOrderViewModel) : FlowCollector<NetworkResult<*>> {

    /**
     * Only NetworkError and NetworkSuccess are handled, so any other kind of NetworkResult passes
     * through this when without touching the state.
     */
    override suspend fun emit(value: NetworkResult<*>) {
        when (value) {
            is NetworkResult.NetworkError -> model.state.update {
                // A failure clears orderSummary and turns off both isLoading and
                // isPurchaseSummaryLoading, so no spinner stays up after the error.
                model.state.value.copy(
                    orderSummary = null,
                    isLoading = false,
                    error = value.error().run {
                        // Inside run, the bare message refers to the failed call's own error
                        // message. A fresh AuthenticationException is built with that text, and
                        // both of its callbacks reload the state.
                        if (value.error() is AuthenticationException) {
                            AuthenticationException(message, {
                                model.refreshState()
                            }, {
                                model.refreshState()
                            })
                        } else {
                            null
                        }
                    },
                    systemError = value.error().run {
                        // This test is the exact opposite of the one for error, so exactly one of
                        // error and systemError is non-null. For example, a timeout gives error =
                        // null and a systemError carrying the timeout text, or an empty string if
                        // the text is null.
                        if (value.error() !is AuthenticationException) {
                            ErrorInfo(
                                message = value.error().message.orEmpty(),
                                onRetry = { model.refreshState() },
                                onDismiss = { model.refreshState() },
                            )
                        } else {
                            null
                        }
                    },
                    isPurchaseSummaryLoading = false
                )
            }

            is NetworkResult.NetworkSuccess -> {
                // The cast expects the success payload to be CheckoutDetailsV2; any other payload
                // type throws ClassCastException here.
                val summary = value.data() as CheckoutDetailsV2
                // Tamara is removed before the next update maps the list. As a result, the mapping
                // below finds a Tamara entry only when the branch accepts buy-now-pay-later, and
                // then isEnabled depends only on whether the cart is eligible.
                if (summary.branch.acceptsBuyNowPayLater.not()) {
                    model.state.update {
                        model.state.value.copy(
                            allPaymentMethods = model.state.value.allPaymentMethods.filter { uiPaymentMethod ->
                                !(uiPaymentMethod.paymentMethodType == PaymentMethodType.TAMARA)
                            }
                        )
                    }
                }
                // This update reads allPaymentMethods after the pruning above, so it must run
                // second.
                model.state.update {
                    val paymentMethods = model.state.value.allPaymentMethods.map { method ->
                        if (method.paymentMethodType == PaymentMethodType.TAMARA) {
                            // A Tamara entry that survives is made visible, gets the cart's
                            // tamaraInfo, and is enabled only if both the branch and the cart
                            // allow it.
                            method.copy(
                                isVisible = true,
                                tamaraInfo = summary.cart.tamaraInfo,
                                isEnabled = summary.branch.acceptsBuyNowPayLater && summary.cart.isTamaraEligible
                            )
                        } else {
                            method
                        }
                    }
                    // Cart lines plus delivery and VAT as separate summary items
                    val applePayRequest = ApplePayRequest(
                        model.paymentConfigurations?.merchantId ?: "",
                        model.paymentConfigurations?.countryCode ?: "",
                        summary.cart.amounts.total,
                        summary.cart.products.map { ApplePayRequest.SummaryItem(it.name, it.price) } +
                                listOf(
                                    ApplePayRequest.SummaryItem("Delivery", summary.cart.amounts.deliveryFee),
                                    ApplePayRequest.SummaryItem("VAT", summary.cart.amounts.vat)
                                ),
                        ApplePayRequest.Contact("", "", ""),
                        model.paymentConfigurations?.currencyCode ?: "",
                        model.paymentConfigurations?.merchantName ?: "",
                        model.paymentConfigurations?.merchantCapability ?: "",
                        model.paymentConfigurations?.supportedPaymentMethods?.map { it.name } ?: emptyList(),
                        model.paymentConfigurations?.supportedCardSchemes?.map { it.name } ?: emptyList()
                    )
                    // While paymentConfigurations is still null, every configuration field becomes
                    // an empty string. The order reference also stays empty until the state holds
                    // an orderId.
                    val samsungPayRequest = SamsungPayRequest(
                        model.paymentConfigurations?.serviceId ?: "",
                        summary.cart.amounts.total,
                        model.paymentConfigurations?.currencyCode ?: "",
                        model.state.value.orderId?.toString() ?: "",
                        model.paymentConfigurations?.merchantId ?: "",
                        model.paymentConfigurations?.countryCode ?: "",
                        model.paymentConfigurations?.merchantName ?: ""
                    )
                    // currencyId prefers the branch value and falls back to the user's. The
                    // checkout button needs an open branch, no payment error and no gift
                    // selection, so any one of these keeps it disabled.
                    model.state.value.copy(
                        currencyId = summary.branch.currencyId
                            ?: summary.user.currencyId,
                        hasScheduleDays = summary.branch.scheduleSlots.isNotEmpty(),
                        isSummaryLoaded = true,
                        isCheckoutButtonEnabled = summary.branch.isOpen && model.state.value.showPaymentError.not() && !model.state.value.isGiftSelected,
                        scheduleDays = summary.branch.scheduleSlots.map { (day, times) ->
                            ScheduleDay(
                                day = day,
                                date = DateFormatter(model.sessionManager.languageCode).formatDate(day.toString(), DateFormatter(model.sessionManager.languageCode).serverDatePattern, "EEE, MMM dd"),
                                dayName = DateFormatter(model.sessionManager.languageCode).formatDate(day.toString(), DateFormatter(model.sessionManager.languageCode).serverDatePattern, "EEE"),
                                dayNumber = DateFormatter(model.sessionManager.languageCode).formatDate(day.toString(), DateFormatter(model.sessionManager.languageCode).serverDatePattern, "MMM dd"),
                                timesOfDay = times.map { time ->
                                    val timeOfDay = time.toInstant(TimeZone.UTC).toLocalDateTime(TimeZone.currentSystemDefault()).time
                                    // Each slot is read as UTC and converted to the device's time
                                    // zone before formatting. For example, a 09:00 UTC slot on a
                                    // UTC+3 device becomes local 12:00; its end is 30 minutes
                                    // later, at 12:30.
                                    val timeFrom = DateFormatter(model.sessionManager.languageCode).formatTime(time.toInstant(TimeZone.UTC).toLocalDateTime(TimeZone.currentSystemDefault()).time.toString(), "HH:mm", "hh:mm a")
                                    // Each slot covers 30 minutes
                                    val timeTo = DateFormatter(model.sessionManager.languageCode).formatTime(time.toInstant(TimeZone.UTC).plus(30, DateTimeUnit.MINUTE).toLocalDateTime(TimeZone.currentSystemDefault()).time.toString(), "HH:mm", "hh:mm a")
                                    // This value is computed exactly like timeFrom: the slot start
                                    // in local time, passed with the same two patterns. It is kept
                                    // as its own field alongside the range label.
                                    val scheduleTime = DateFormatter(model.sessionManager.languageCode).formatTime(time.toInstant(TimeZone.UTC).toLocalDateTime(TimeZone.currentSystemDefault()).time.toString(), "HH:mm", "hh:mm a")
                                    // A time counts as selected when its local time of day equals
                                    // that of the time already selected in scheduleTimes. The day
                                    // is not compared, so the same hour on another day also
                                    // matches.
                                    ScheduleDay.ScheduleTime(
                                        timeOfDay = timeOfDay,
                                        scheduleTime = scheduleTime,
                                        hourAMPM = "$timeFrom - $timeTo",
                                        isSelected = model.state.value.scheduleTimes?.firstOrNull { it.isSelected }?.timeOfDay == timeOfDay
                                    )
                                }, isSelected = model.state.value.scheduleDays?.firstOrNull {
                                    // Days are re-marked by comparing against the day that was
                                    // selected before this rebuild, so reloading the summary keeps
                                    // the user's chosen day.
                                    it.isSelected
                                }?.day == day
                            )
                        },
                        isGiftAvailable = summary.branch.orderTypes
                            .any { it.type == CheckoutDetailsV2.Branch.OrderType.Type.GIFT },
                        hasMinCartSubTotal = summary.branch.hasMinCartSubTotal,
                        minCartSubTotalText = PriceFormatter.format(
                            summary.branch.minCartSubTotal,
                            summary.branch.countryCode,
                            summary.branch.languageCode,
                            summary.branch.currencyId
                        ),
                        isGiftEnabled = true,
                        isWalletAmountAllowed = summary.user.walletBalance > 0.0,
                        walletBalance = PriceFormatter.format(
                            summary.user.walletBalance,
                            summary.user.countryCode
                                ?: summary.branch.countryCode,
                            summary.user.languageCode
                                ?: summary.branch.languageCode,
                            summary.user.currencyId
                                ?: summary.branch.currencyId
                        ),
                        isCheckoutLoading = false,
                        orderSummary = model.purchaseSummaryMapper.map(summary).copy(),
                        isLoading = false,
                        cartSubTotal = summary.cart.amounts.total,
                        products = summary.cart.products.map { model.productMapper.map(it) },
                        branchId = summary.branch.id,
                        branchLocation = if (summary.branch.location != null) {
                            // The branch coordinates are copied into a Location; a branch without
                            // a location leaves branchLocation null.
                            Location(summary.branch.location!!.latitude, summary.branch.location!!.longitude)
                        } else {
                            null
                        },
                        storeName = summary.branch.name,
                        storeFullAddress = summary.branch.fullAddress,
                        storeImage = summary.branch.imageUrl,
                        isStoreOpen = summary.branch.isOpen,
                        acceptsBuyNowPayLater = summary.branch.acceptsBuyNowPayLater,
                        allPaymentMethods = paymentMethods,
                        applePayRequest = applePayRequest,
                        samsungPayRequest = samsungPayRequest,
                        isDeliveryEnabled = summary.cart.cartType != CheckoutDetailsV2.CartType.Digital && !model.state.value.isGiftSelected,
                        isPickupEnabled = summary.cart.cartType != CheckoutDetailsV2.CartType.Digital,
                        isGlobalDelivery = summary.cart.cartType == CheckoutDetailsV2.CartType.GlobalDelivery,
                        cartType = summary.cart.cartType
                    )
                }
                // The `!= true` test treats both a stored false and a missing key as not
                // dismissed. The balloon then appears only when the branch offers a GIFT order
                // type.
                if (LocalStorage.getValue("user_dismiss_gift_hint") != true) {
                    model.state.update {
                        model.state.value.copy(
                            isShowGiftHintBalloon = summary.branch.orderTypes
                                .any { it.type == CheckoutDetailsV2.Branch.OrderType.Type.GIFT }
                        )
                    }
                }
                // This must run after the summary update, because it reads the scheduleDays
                // rebuilt there. It applies only when neither now nor gift is chosen, scheduling
                // is available, and the schedule string is null or blank.
                if (!model.state.value.isNowSelected
                    && !model.state.value.isGiftSelected
                    && model.state.value.isScheduledAvailable
                    && (model.state.value.scheduleTimeString == null ||
                            model.state.value.scheduleTimeString?.isBlank() == true)
                ) {
                    // The first day is dispatched to the model as an event. An empty or null day
                    // list dispatches nothing.
                    model.state.value.scheduleDays?.firstOrNull()?.let { scheduleDay ->
                        model.handleEvent(scheduleDay)
                    }
                }
                // Cart rows come from the products mapped in the summary update. A null cartId
                // becomes Long.MIN_VALUE, and the wishlist flag is looked up for each product by
                // integration id and branch.
                model.state.update {
                    model.state.value.copy(
                        cartProducts = model.state.value.products?.map { product ->
                            UiCartProductItem(
                                product.id,
                                product.integrationId,
                                product.name,
                                model.state.value.cartId ?: Long.MIN_VALUE,
                                product.imageUrl,
                                product.variantName,
                                product.price,
                                product.totalPrice,
                                product.quantity,
                                product.maxQuantity,
                                product.discountText,
                                product.branchId,
                                false,
                                product.isDiscount,
                                product.discountLabel,
                                product.originalPrice,
                                product.totalOriginalPrice,
                                product.variantId,
                                product.cartItemStatusText,
                                product.showErrorLabel,
                                WishlistRepositoryImpl().isInWishlist(product.integrationId, product.branchId),
                                false
                            )
                        }
                    )
                }
                // There are three cases for card payment. Global-delivery carts also need
                // isGlobalDeliveryAllowed, non-gift carts need only isPaymentRequired, and gift
                // orders also need hasValidCart. For example, a gift order with payment required
                // but no valid cart disables the card.
                model.state.update {
                    model.state.value.copy(
                        isCardEnabled = if (summary.cart.cartType == CheckoutDetailsV2.CartType.GlobalDelivery)
                            summary.cart.isPaymentRequired && model.isGlobalDeliveryAllowed
                        else if (!model.state.value.isGiftSelected)
                            summary.cart.isPaymentRequired
                        else
                            summary.cart.isPaymentRequired && model.hasValidCart,
                        isDigitalWalletSelected = summary.cart.isPaymentRequired &&
                                summary.cart.amounts.total > 0.0 &&
                                model.state.value.selectedPaymentMethod?.paymentMethodType?.isDigitalWallet() == true,
                        isOnlyExternalPayment = summary.cart.isPaymentRequired.not(),
                        paymentNote = summary.cart.paymentNote
                    )
                }
                // The customer id is updated only while no checkout is running, so a summary that
                // arrives mid-checkout leaves it unchanged.
                if (model.isCheckoutInProgress.not())
                    model.setCustomerId(summary.branch.customerId)
                // The wallet requests built above used empty fallbacks when configurations were
                // missing. Configurations are requested here only in that case, so a load that
                // already has them does not request them again.
                if (model.paymentConfigurations == null) {
                    model.handleEvent(CreateOrderAction.GetPaymentConfigurations)
                }
            }
        }
    }
}
