/*
 * Holds the full screen state for a customer's order details view as one immutable value. It
 * covers the order item, coupon and wallet data, purchase summary, address and map, payment method
 * selection and native wallet requests, the cancellation flow, navigation targets, and loading,
 * empty and error flags. Every property has a default, so a bare constructor call gives a state
 * with no order data that is neither loading nor empty. In that default state
 * showDeliveryDetailsSection is the only Boolean set to true. The nested argument class bundles
 * product navigation values into one nullable field.
 */
package com.zenrara.orders.presentation.customer.orderDetails.data

import com.zenrara.branches.domain.model.ProductType
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.location.presentation.data.MapState
import com.zenrara.orders.domain.model.customer.CancellationReasons
import com.zenrara.orders.presentation.customer.createOrder.data.UiPurchaseSummary
import com.zenrara.orders.presentation.customer.orders.data.UiOrderItem
import com.zenrara.payment.domain.model.ApplePayRequest
import com.zenrara.payment.domain.model.PaymentMethodModel
import com.zenrara.payment.domain.model.PaymentDetails
import com.zenrara.payment.domain.model.SamsungPayRequest
import com.zenrara.payment.domain.model.SamsungPayResponse
import com.zenrara.payment.presentation.data.UiPaymentMethod

/**
 * Double.MIN_VALUE is the smallest positive double, about 4.9e-324, not the most negative one, so
 * the default order amount range runs from just above zero up to Double.MAX_VALUE. The
 * cancellationReasons default is evaluated on each constructor call that omits it: OTHER is
 * filtered out, the rest are shuffled, then OTHER is appended once. With reasons A, B and OTHER,
 * the list could be B, A, OTHER. copy() passes the current list along, so the order stays fixed
 * across copies and only a fresh construction reshuffles it.
 */
data class OrderDetailsState(
    val data: UiOrderItem? = null,
    val showCouponLayout: Boolean = false,
    val couponCode: String? = null,
    val isCouponCorrect: Boolean = false,
    val couponSuccessMsg: String? = null,
    val userWalletBalance: String? = null,
    val uiPurchaseSummary: UiPurchaseSummary? = null,
    val fullAddressText: String? = null,
    val mapState: MapState = MapState(MapState.defaultPosition),
    val showTimer: Boolean = false,
    val timerValue: String = "",
    val selectedPaymentMethod: UiPaymentMethod? = null,
    val showPaymentList: Boolean = false,
    val showChangePaymentButton: Boolean = false,
    val changePaymentButtonEnabled: Boolean = false,
    val changePaymentButtonLoading: Boolean = false,
    val showPaymentButton: Boolean = false,
    val paymentButtonEnabled: Boolean = false,
    val paymentButtonLoading: Boolean = false,
    val showNativePaymentButton: Boolean = false,
    val showPaymentRequiredMessage: Boolean = false,
    val showPaymentsListRetryButton: Boolean = false,
    val applePayRequest: ApplePayRequest? = null,
    val applePayResponse: PaymentMethodModel? = null,
    val samsungPayRequest: SamsungPayRequest? = null,
    val samsungPayResponse: SamsungPayResponse? = null,
    val showCvv: Boolean = false,
    val followPaymentUrl: Boolean = false,
    val paymentUrls: PaymentDetails? = null,
    val paymentStatus: String? = null,
    val isPaymentMethodsLoading: Boolean = false,
    val paymentMethods: List<UiPaymentMethod> = emptyList(),
    val userChangedPaymentMethod: Boolean = false,
    val showTrackOrderButton: Boolean = false,
    val showInvoiceButton: Boolean = false,
    val codIsEnabled: Boolean = false,
    val minOrderAmount: Double = Double.MIN_VALUE,
    val maxOrderAmount: Double = Double.MAX_VALUE,
    val isAddressLoading: Boolean = false,
    val isAddressesListLoading: Boolean = false,
    val navigateToBranch: Long? = null,
    val navigateToProduct: NavigateToProductArgs? = null,
    val navigateToTrackOrder: Long? = null,
    val navigateToInvoice: String? = null,
    val showReorderButton: Boolean = false,
    val isReorderLoading: Boolean = false,
    val navigateToCart: Boolean = false,
    val cancellationNote: String? = null,
    val selectedCancellationReason: CancellationReason? = null,
    val cancellationLoading: Boolean = false,
    val showCancellationReasonView: Boolean = false,
    val showCancellationSuccessView: Boolean = false,
    val showCancellationConfirmationView: Boolean = false,
    // "Other" is always placed last
    val cancellationReasons: List<CancellationReason> = CancellationReasonMapper().mapReasons(
        CancellationReasons.values().toList().filter { it != CancellationReasons.OTHER }
            .shuffled() + CancellationReasons.OTHER
    ),
    val showOrderCancellationSheet: Boolean = false,
    val isCancelOrderSubmitButtonEnabled: Boolean = false,
    val showDeliveryDetailsSection: Boolean = true,
    val authException: AuthenticationException? = null,
    val error: ErrorInfo? = null,
    val isLoading: Boolean = false,
    val isEmpty: Boolean = false,
) {
    // Keeps the product id, branch id and product type together, so navigateToProduct is either
    // null or carries all three. As a data class it compares equal by these three values.
    data class NavigateToProductArgs(
        val productId: String, val branchId: Long, val productType: ProductType
    )
}
