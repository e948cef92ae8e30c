/*
 * Holds the server's order-detail response and turns it into three domain models: countdown state,
 * full order details and driver tracking. Gson fills the fields by their serialized names, and
 * several fields also accept a camelCase alternate key. Parcelize lets an instance be passed
 * between Android components. Each mapper only reads the fields and builds a new object, so they
 * can be called in any order. Optional values get fallbacks, while a null in a required field
 * throws MappingException.
 */
package net.fendevik.orderdetail.data.remote.model.response

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

import net.fendevik.cart.countdown.domain.model.CountdownOrderDetails
import net.fendevik.cart.payment.data.remote.model.response.dto.InvoiceBeforeDiscountDto
import net.fendevik.cart.payment.data.remote.model.response.dto.OfferDto
import net.fendevik.core.shareddata.remote.model.MappingException
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.orderdetail.domain.model.OrderDetails
import net.fendevik.orderdetail.domain.model.PartnerContactInfo
import net.fendevik.trackdriver.domain.model.TrackDriverOrderDetails

/**
 * Every constructor parameter has a default, so a key missing from the JSON keeps its declared
 * value. An explicit JSON null still leaves a nullable field null, which is why the mappers below
 * check for null again. The paid field is typed Any and marked RawValue, so Parcelize writes it
 * with the generic value writer instead of a typed one.
 */
@Parcelize
data class OrderDetailsResponseDto(
    @SerializedName("amount")
    val amount: Double? = 0.0,
    @SerializedName("branchId")
    val branchId: Int? = 0,
    @SerializedName("branchName")
    val branchName: String? = "",
    @SerializedName("checkoutUrl")
    val checkoutUrl: String? = "",
    @SerializedName("comboList")
    val comboList: List<ComboItemDto>? = listOf(),
    @SerializedName("countryId")
    val countryId: Int? = 0,
    @SerializedName("currency")
    val currency: String? = "",
    @SerializedName("customerComment")
    val customerComment: String? = "",
    @SerializedName(value = "delivery_charge", alternate = ["deliveryCharge"])
    val deliveryCharge: Double? = 0.0,
    @SerializedName("deliveryLocationX")
    val deliveryLocationX: String? = "",
    @SerializedName("deliveryLocationY")
    val deliveryLocationY: String? = "",
    @SerializedName(value = "delivery_option", alternate = ["deliveryOption"])
    val deliveryOption: String? = "",
    @SerializedName("driverId")
    val driverId: Int? = 0,
    @SerializedName("driverMobile")
    val driverMobile: String? = "",
    @SerializedName("driverName")
    val driverName: String? = "",
    @SerializedName("etaToPickup")
    val etaToPickup: Int? = 0,
    @SerializedName("eventFlag")
    val eventFlag: Boolean? = false,
    @SerializedName("menuClass")
    val menuClass: String? = "",
    @SerializedName("menuItemDetails")
    val menuItemDetail: List<MenuItemDetailDto>? = listOf(),
    @SerializedName("missingItemDetail")
    val missingItemDetail: MissingItemDetailDto? = null,
    @SerializedName("offerAmount")
    val offerAmount: Double? = 0.0,
    @SerializedName("offerType")
    val offerType: String? = "",
    @SerializedName("orderCreatedDateTime")
    val orderCreatedDateTime: Long? = 0,
    @SerializedName(value = "order_id", alternate = ["orderId"])
    var orderId: Int? = null,
    @SerializedName(value = "order_status", alternate = ["orderStatus"])
    val orderStatus: String? = "",
    @SerializedName("originalDeliveryPrice")
    val originalDeliveryPrice: Double? = 0.0,
    @SerializedName("paid")
    val paid: @RawValue Any? = null,
    @SerializedName("paymentMethod")
    val paymentMethod: String? = "",
    @SerializedName("paymentMode")
    val paymentMode: String? = "",
    @SerializedName("phone")
    val phone: String? = "",
    @SerializedName("pickupLocationX")
    val pickupLocationX: String? = "",
    @SerializedName("pickupLocationY")
    val pickupLocationY: String? = "",
    @SerializedName("rejectionReason")
    val rejectionReason: String? = "",
    @SerializedName("restaurantId")
    val restaurantId: Int? = 0,
    @SerializedName("restaurantName")
    val restaurantName: String? = "",
    @SerializedName("scheduleDateTime")
    val scheduleDateTime: Long? = 0,
    @SerializedName("showCreateMissingItem")
    val showCreateMissingItem: Boolean? = false,
    @SerializedName("thirdPartyOrderDetails")
    val thirdPartyOrderDetails: List<ThirdPartyOrderDetailsDto>? = listOf(),
    @SerializedName("useCustomerWallet")
    val useCustomerWallet: Boolean = false,
    @SerializedName("userId")
    val userId: Int? = 0,
    @SerializedName("vatAmount")
    val vatAmount: Double? = 0.0,
    @SerializedName("vatPercent")
    val vatPercent: Double? = 0.0,
    @SerializedName("walletAmountToDeduct")
    val walletAmountToDeduct: Double? = 0.0,
    @SerializedName("orderAmount")
    val orderAmount: Double = 0.0,
    @SerializedName("vatRegistrationNumber")
    val vatRegistrationNumber: String? = "",
    @SerializedName("invoiceBeforeDiscount")
    val invoiceBeforeDiscount: InvoiceBeforeDiscountDto? = null,
    @SerializedName("offerInvoice")
    val offerInvoice: OfferDto? = null,
    @SerializedName("prime")
    val prime: Boolean? = false,
    @SerializedName("delivered")
    val delivered: Boolean = true,
    @SerializedName("sendToSaned")
    val sendToSaned: Boolean = true,
    @SerializedName("loyaltyAmount")
    val loyaltyAmount: Double? = null,
    @SerializedName("couponAmount")
    val couponAmount: Double? = null,
    @SerializedName("tips")
    val tips: List<TipResponseDto>? = null,
    @SerializedName("hideInvoice")
    val hideInvoice: Boolean? = false,
    @SerializedName("orderPendingTime")
    val orderPendingTime: Long? = null,
    @SerializedName("leap")
    val isLeap: Boolean = false,
    @SerializedName("newPaymentEnabled")
    val newPaymentEnabled: Boolean? = null,
    @SerializedName("userLocationCountryCode")
    val userLocationCountryCode: String? = null,
    @SerializedName("isPartnerOrder")
    val isPartnerOrder: Boolean? = null,
    @SerializedName("partnerContactInfo")
    val partnerContactInfo: PartnerContactInfoDto? = null,
    @SerializedName("partnerOrderReceived")
    val partnerOrderReceived: Boolean? = null,
    @SerializedName("userAddress")
    val userAddress: String? = null
) : Parcelable {

    // Returns null rather than throwing when the order cannot be identified, meaning orderId is
    // missing or zero, or there is no status. Only a null creation time throws. For example,
    // orderId = 0 returns null even if orderCreatedDateTime is also null, because the early return
    // comes first. A missing orderPendingTime becomes 10.
    @Throws(MappingException::class)
    fun toCountdownOrderDetails(): CountdownOrderDetails? {
        // Zero counts the same as absent here, because the other numeric ids default to 0 and a 0
        // order id cannot name a real order.
        if (orderId == null || orderId == 0) {
            // Callers must handle null as "no countdown to show" rather than as an error.
            return null
        }

        // orderStatus is a val, so after this elvis return it is smart-cast to non-null for the
        // constructor call below.
        orderStatus ?: return null

        // orderId is a var, so it cannot be smart-cast after the check above. The `?: 0` only
        // satisfies the type and cannot be reached here.
        return CountdownOrderDetails(
            orderId = orderId ?: 0,
            orderStatus = orderStatus,
            rejectionReason = rejectionReason.orEmpty(),
            orderCreatedDateTime = orderCreatedDateTime
                ?: throw MappingException(""),
            orderPendingTime = orderPendingTime ?: 10L,
        )
    }

    // The strict mapper: each required field that is null throws MappingException. Because the
    // arguments are evaluated in order, the first missing field in this list is the one that
    // throws. invoiceBeforeDiscount is required even though the DTO defaults it to null, so a
    // response without it fails here, however complete the rest is. Null lists become empty.
    // comboList uses mapNotNull, so any combo whose toComboItem returns null is dropped, while
    // menu items, third-party details and tips are mapped one to one. userLocationCountryCode
    // falls back to getCountryCode, which maps the currency and otherwise uses AppConfig. A
    // missing partner contact becomes a PartnerContactInfo with empty name and phone.
    @Throws(MappingException::class)
    fun toOrderDetails() = OrderDetails(
        branchId = branchId
            ?: throw MappingException(""),
        orderId = orderId
            ?: throw MappingException(""),
        driverId = driverId
            ?: throw MappingException(""),
        delivered = delivered,
        orderStatus = orderStatus
            ?: throw MappingException(""),
        paymentMethod = paymentMethod
            ?: throw MappingException(""),
        paymentMode = paymentMode.orEmpty(),
        restaurantName = restaurantName
            ?: throw MappingException(""),
        restaurantId = restaurantId
            ?: throw MappingException(""),
        sendToSaned = sendToSaned,
        checkoutUrl = checkoutUrl.orEmpty(),
        vatPercent = vatPercent
            ?: throw MappingException(""),
        currency = currency
            ?: throw MappingException(""),
        scheduleDateTime = scheduleDateTime ?: 0,
        useCustomerWallet = useCustomerWallet,
        walletAmountToDeduct = walletAmountToDeduct ?: 0.0,
        showCreateMissingItem = showCreateMissingItem
            ?: throw MappingException(""),
        deliveryLocationY = deliveryLocationY
            ?: throw MappingException(""),
        deliveryLocationX = deliveryLocationX
            ?: throw MappingException(""),
        orderCreatedDateTime = orderCreatedDateTime
            ?: throw MappingException(""),
        rejectionReason = rejectionReason.orEmpty(),
        menuItemDetail = menuItemDetail?.map { it.toMenuItemDetail() }.orEmpty(),
        comboList = comboList?.mapNotNull { it.toComboItem() }.orEmpty(),
        missingItemDetail = missingItemDetail?.toMissingItemDetails(),
        thirdPartyOrderDetails = thirdPartyOrderDetails?.map { it.toThirdPartyOrderDetails() }.orEmpty(),
        invoiceBeforeDiscount = invoiceBeforeDiscount?.toInvoiceBeforeDiscount()
            ?: throw MappingException(""),
        offerInvoice = offerInvoice?.toOffer(),
        tips = tips?.map { it.toDriverTip() }.orEmpty(),
        loyaltyAmount = this.loyaltyAmount ?: 0.0,
        couponAmount = this.couponAmount ?: 0.0,
        hideInvoice = this.hideInvoice ?: false,
        pickupLocationX = pickupLocationX.orEmpty(),
        pickupLocationY = pickupLocationY.orEmpty(),
        isLeap = isLeap,
        newPaymentEnabled = newPaymentEnabled ?: false,
        userLocationCountryCode = userLocationCountryCode
            ?: getCountryCode(),
        isPartnerOrder = isPartnerOrder ?: false,
        partnerContactInfo = partnerContactInfo?.toDomain() ?: PartnerContactInfo("", ""),
        partnerOrderReceived = partnerOrderReceived ?: false,
        userAddress = userAddress.orEmpty()
    )

    // The lenient mapper for driver tracking: this code throws nothing of its own. A missing
    // driverId becomes 0, and missing names, phone numbers and pickup coordinates become empty
    // strings. As a result a response without driver data still produces an object, and callers
    // must treat 0 and empty values as "no driver".
    fun toTrackDriverOrderDetails() = TrackDriverOrderDetails(
        driverId = driverId ?: 0,
        driverName = driverName.orEmpty(),
        driverMobile = driverMobile.orEmpty(),
        pickupLocationX = pickupLocationX.orEmpty(),
        pickupLocationY = pickupLocationY.orEmpty(),
    )

    // Null partner name or phone becomes an empty string, matching the empty fallback
    // toOrderDetails uses when the whole contact block is absent.
    private fun PartnerContactInfoDto.toDomain(): PartnerContactInfo {
        return PartnerContactInfo(
            partnerName = this.partnerName.orEmpty(),
            partnerPhone = this.partnerPhone.orEmpty()
        )
    }

    // Derives the country code from the order currency, falling back to the app's configured country.
    private fun getCountryCode() = when (currency) {
        "BHD" -> "BH"
        "KWD" -> "KW"
        "SAR" -> "SA"
        else -> AppConfig.countryCode
    }
}
