/*
 * Holds the whole state of the order checkout screen as one immutable value. It covers the order
 * request being built, delivery timing, gift and coupon choices, wallet use, delivery addresses
 * and the address sheets, branch details, payment methods and native payment exchanges, and error
 * and loading flags. Because every property is a val, a change means building a new instance,
 * normally through copy, which keeps every field not passed. One nested type carries the arguments
 * for moving to a product, and another holds a shipping address as plain text fields next to the
 * isGlobalShipping flag. Nothing here computes or checks values, so whatever code builds new
 * instances has to keep related flags consistent.
 */
package com.zenrara.orders.presentation.customer.createOrder.data

import com.zenrara.address.domain.model.CreateAddressRequest
import com.zenrara.address.domain.model.UpdateAddressRequest
import com.zenrara.branches.domain.model.ProductType
import com.zenrara.core.utilities.TextFormatter
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.location.domain.model.Location
import com.zenrara.location.presentation.data.MapState
import com.zenrara.orders.domain.model.customer.CheckoutDetailsV2
import com.zenrara.orders.domain.model.customer.CreateOrderRequest
import com.zenrara.orders.domain.model.customer.ValidationIssue
import com.zenrara.payment.domain.model.ApplePayRequest
import com.zenrara.payment.domain.model.PaymentDetails
import com.zenrara.payment.domain.model.PaymentMethodModel
import com.zenrara.payment.domain.model.SamsungPayRequest
import com.zenrara.payment.domain.model.SamsungPayResponse
import com.zenrara.payment.presentation.data.UiPaymentMethod

/**
 * Every parameter has a default, so CreateOrderState() is a complete starting state: delivery now
 * rather than scheduled (isNowSelected true, isScheduled false), checkout V2 on, express on, the
 * branch treated as open, the map at MapState.defaultPosition and nothing loading. As a data
 * class, equals compares all constructor properties, lists element by element, so two states
 * differ whenever any single field does. validationIssues and addresses are nullable lists, so
 * null and an empty list are separate values; validationIssues starts as an empty list, not null.
 * The trailing navigation, exception and error fields start null, so a fresh state carries none of
 * them. The order amount bounds default to Double.MIN_VALUE, the smallest positive double, and
 * Double.MAX_VALUE, so any positive total lies between them.
 */
data class CreateOrderState(
    val isCheckoutV2: Boolean = true,
    val createOrderRequest: CreateOrderRequest = CreateOrderRequest(),
    val cartId: Long? = null,
    val countryId: Long? = null,
    val showOrderOptionsLayout: Boolean = false,
    val orderOptions: List<CheckoutDetailsV2.Branch.OrderType>? = null,
    val isScheduledAvailable: Boolean = false,
    val isScheduled: Boolean = false,
    val isNowAvailable: Boolean = false,
    val isNowSelected: Boolean = true,
    val scheduleDays: List<UiScheduleDay>? = null,
    val scheduleTimes: List<UiScheduleDay.UiScheduleTime>? = null,
    val scheduleTimeString: String? = null,
    val isGiftAvailable: Boolean = false,
    val isGiftSelected: Boolean = false,
    val showRecipientAddressLayout: Boolean = false,
    val showGiftHint: Boolean = false,
    val isGiftWrappingAvailable: Boolean = false,
    val giftWrappingFee: String = "",
    val applicableCoupons: List<UiApplicableCoupon> = emptyList(),
    val hasApplicableCoupons: Boolean = false,
    val showCouponLayout: Boolean = false,
    val couponCode: String? = null,
    val isCouponCorrect: Boolean = false,
    val isInvalidCoupon: Boolean = false,
    val couponSuccessMsg: String? = null,
    val couponFailedMsg: String? = null,
    val isCouponLoading: Boolean = false,
    val walletEnabled: Boolean = false,
    val userWalletBalance: String? = null,
    val isWalletBalanceUsed: Boolean = false,
    val isWalletLoading: Boolean = false,
    val isInvalidReceiverName: Boolean = false,
    val isInvalidReceiverPhoneNo: Boolean = false,
    val uiPurchaseSummary: UiPurchaseSummary? = null,
    val isCheckoutSummaryLoading: Boolean = false,
    val totalAmount: Double? = null,
    val cartProductItems: List<UiProductItem>? = null,
    val products: List<CheckoutDetailsV2.CartDetails.Product>? = null,
    val showNotes: Boolean = false,
    val notes: String? = null,
    val addresses: List<UiDeliveryAddressItem?>? = null,
    val fullAddressText: String? = null,
    val shortAddressText: String? = null,
    val createOrderLocationType: CreateOrderLocationType = CreateOrderLocationType.MAP,
    val mapState: MapState = MapState(MapState.defaultPosition),
    val isAddressLoading: Boolean = false,
    val isAddressesListLoading: Boolean = false,
    val showAddressMessage: Boolean = false,
    val addressMessage: String? = null,
    val addressId: Long? = null,
    val name: String? = null,
    val typeId: Long? = null,
    val typeArabicName: String? = null,
    val typeEnglishName: String? = null,
    val street: String? = null,
    val zipCode: String? = null,
    val city: String? = null,
    val province: String? = null,
    val country: String? = null,
    val details: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val showAddAddressSheet: Boolean = false,
    val createAddressRequest: CreateAddressRequest = CreateAddressRequest(),
    val addAddressButtonEnabled: Boolean = false,
    val addAddressButtonLoading: Boolean = false,
    val showEditAddressSheet: Boolean = false,
    val selectedAddress: UiDeliveryAddressItem? = null,
    val updateAddressRequest: UpdateAddressRequest = UpdateAddressRequest(),
    val saveAddressButtonEnabled: Boolean = false,
    val saveAddressButtonLoading: Boolean = false,
    val branchId: Long? = null,
    val branchLocation: Location? = null,
    val branchName: String? = null,
    val storeName: String? = null,
    val storeImageUrl: String? = null,
    val isBranchOpened: Boolean = true,
    val isExpress: Boolean = true,
    val codIsEnabled: Boolean = false,
    val minOrderAmount: Double = Double.MIN_VALUE,
    val maxOrderAmount: Double = Double.MAX_VALUE,
    val acceptsBuyNowPayLater: Boolean? = false,
    val paymentMethods: List<UiPaymentMethod?> = emptyList(),
    val selectedPaymentMethod: UiPaymentMethod? = null,
    val isPaymentMethodsLoading: Boolean = false,
    val showPaymentsListRetryButton: Boolean = false,
    val showTamaraHint: Boolean = false,
    val isConfirmOrderLoading: Boolean = false,
    val confirmOrderButtonEnabled: Boolean = false,
    val showCvv: Boolean = false,
    val followPaymentUrl: Boolean = false,
    val paymentUrls: PaymentDetails? = null,
    val orderId: Long? = null,
    val cvv: String? = null,
    val applePayRequest: ApplePayRequest? = null,
    val applePayResponse: PaymentMethodModel? = null,
    val samsungPayRequest: SamsungPayRequest? = null,
    val samsungPayResponse: SamsungPayResponse? = null,
    val showNativePaymentButton: Boolean = false,
    val showNativePaymentSheet: Boolean = false,
    val paymentStatus: String? = null,
    val showPaymentError: Boolean = false,
    val paymentErrorMessage: String? = null,
    val showCheckoutError: Boolean = false,
    val validationIssues: List<ValidationIssue>? = listOf(),
    val showAddressSection : Boolean = false,
    val showDeliverySection : Boolean = false,
    val globalShippingAddress: GlobalShippingAddress = GlobalShippingAddress(),
    val isGlobalShipping: Boolean = false,
    val cartType: CheckoutDetailsV2.CartType = CheckoutDetailsV2.CartType.Retail,


    val navigateToOrderDetails: Long? = null,
    val navigateToProduct: NavigateToProductArgs? = null,
    val askForPermissions: Boolean = false,
    val exception: Throwable? = null,
    val authException: AuthenticationException? = null,
    val error: ErrorInfo? = null,
    val isLoading: Boolean = false,
    val isEmpty: Boolean = false
) {
    // Groups the three values needed to open a product. None of them is nullable, so an instance
    // can only be built once the product id, branch id and product type are all known. The product
    // id is a String, while branchId is a Long, the same type as the outer state's branchId.
    data class NavigateToProductArgs(val productId : String , val branchId : Long , val productType : ProductType)

    // Stores a shipping address as plain strings, each defaulting to empty except country. An
    // unset field is an empty string, never null. The country default comes from
    // TextFormatter.chooseByLocale, which is given an English and an Arabic name. Kotlin evaluates
    // that default each time an instance is built without a country, so each instance keeps the
    // value picked when it was built. A later copy also keeps that value unless country is passed
    // explicitly.
    data class GlobalShippingAddress(
        val country: String = TextFormatter.chooseByLocale("Saudi Arabia", "المملكة العربية السعودية"),
        val city: String = "",
        val neighborhood: String = "",
        val street: String = "",
        val buildingNumber: String = "",
        val postalCode: String = ""
    )
}
