/*
 * Describes the JSON body for creating an order, written by kotlinx.serialization with gift
 * receiver, address and payment as nested objects under their own keys. Every property is nullable
 * and defaults to null, so callers set only what applies; whether null defaults are written or
 * left out depends on the encodeDefaults setting of the Json instance used.
 */
package com.zenrara.orders.data.remote.dto.customer.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Wire names come only from each SerialName, so notes is sent as OrderNote and giftReciever keeps
 * its key spelling; renaming a Kotlin property leaves the request unchanged, but editing a
 * SerialName changes it.
 */
@Serializable
data class CreateOrderRequestDto(
    @SerialName("CartId")
    val cartId: Long? = null,
    @SerialName("CouponCode")
    val couponCode: String? = null,
    @SerialName("GiftReciever")
    val giftReciever: GiftReceiver? = null,
    @SerialName("IsGiftOrder")
    val isGiftOrder: Boolean? = null,
    @SerialName("OrderAddress")
    val orderAddress: OrderAddress? = null,
    @SerialName("OrderScheduledOn")
    val orderScheduledOn: String? = null,
    @SerialName("OrderType")
    val orderType: Int? = null,
    @SerialName("Payment")
    val payment: Payment? = null,
    @SerialName("UseWalletBalance")
    val useWalletBalance: Boolean? = null,
    @SerialName("OrderNote")
    val notes: String? = null,
    @SerialName("IsNativePayment")
    val isNativePayment: Boolean? = null,
    @SerialName("AppSupportsPrime")
    val appSupportsPrime: Boolean? = null,
) {
    /**
     * Written as the object under the GiftReciever key; nothing here ties it to isGiftOrder.
     */
    @Serializable
    data class GiftReceiver(
        @SerialName("Link")
        val link: String? = null,
        @SerialName("Message")
        val message: String? = null,
        @SerialName("MobileNo")
        val mobileNo: String? = null,
        @SerialName("Name")
        val name: String? = null,
    )

    /**
     * Carries both an AddressId and full address fields, and the code sets no rule between them.
     */
    @Serializable
    data class OrderAddress(
        @SerialName("AddressId")
        val addressId: Long? = null,
        @SerialName("City")
        val city: String? = null,
        @SerialName("Country")
        val country: String? = null,
        @SerialName("Details")
        val details: String? = null,
        @SerialName("Latitude")
        val latitude: Double? = null,
        @SerialName("Longitude")
        val longitude: Double? = null,
        @SerialName("Name")
        val name: String? = null,
        @SerialName("Province")
        val province: String? = null,
        @SerialName("Street")
        val street: String? = null,
        @SerialName("TypeArabicName")
        val typeArabicName: String? = null,
        @SerialName("TypeEnglishName")
        val typeEnglishName: String? = null,
        @SerialName("ZipCode")
        val zipCode: String? = null,
    )

    /**
     * PaymentType is a plain Int and SavedCardId a String, with no range or format checked here.
     */
    @Serializable
    data class Payment(
        @SerialName("PaymentType")
        val paymentType: Int? = null,
        @SerialName("SavedCardId")
        val savedCardId: String? = null,
    )
}
