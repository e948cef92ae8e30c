/*
 * Describes a checkout request body as kotlinx.serialization classes. The top-level class carries
 * the coupon, gift, address, schedule, payment and wallet choices, and nests the gift recipient
 * and delivery address types. Each property is nullable with a null default, so a caller sets only
 * the fields a checkout needs. @SerialName maps the Kotlin names to wire keys that mix PascalCase
 * and camelCase.
 */
package com.zenrara.orders.data.remote.dto.customer.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Some wire keys differ from the property names: giftRecipientInfo is sent as orderGift and
 * savedCardId as PaymentCardId. Renaming such a property leaves the JSON unchanged, but editing
 * its SerialName changes the key.
 */
@Serializable
data class CheckoutRequestDto(

    @SerialName("CouponCode")
    val couponCode: String? = null,

    @SerialName("isGiftOrder")
    val isGiftOrder: Boolean? = null,

    @SerialName("orderGift")
    val giftRecipientInfo: GiftRecipientDto? = null,

    @SerialName("OrderAddress")
    val orderAddress: OrderAddress? = null,

    @SerialName("OrderScheduledOn")
    val orderScheduledOn: String? = null,

    @SerialName("PaymentType")
    val paymentType: Int? = null,

    @SerialName("PaymentCardId")
    val savedCardId: String? = null,

    @SerialName("useWalletBalance")
    val useWalletBalance: Boolean? = null,
) {
    /**
     * Only some properties have a SerialName. isSenderNameDisplayed, senderName, isGiftWrapped and
     * message are keyed by their Kotlin names, so renaming any of them changes the JSON.
     */
    @Serializable
    data class GiftRecipientDto(
        @SerialName("isAddressKnown")
        val isRecipientLocationKnown: Boolean? = null,
        val isSenderNameDisplayed: Boolean? = null,
        val senderName: String? = null,
        val isGiftWrapped: Boolean? = null,
        @SerialName("recipientMobileNo")
        val mobileNo: String? = null,
        @SerialName("recipientName")
        val name: String? = null,
        val message: String? = null,
    )

    /**
     * Every key here is PascalCase through its SerialName. The address carries an addressId
     * alongside the full location fields and Double coordinates.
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

        @SerialName("Type")
        val type: Long? = null,

        @SerialName("TypeArabicName")
        val typeArabicName: String? = null,

        @SerialName("TypeEnglishName")
        val typeEnglishName: String? = null,

        @SerialName("ZipCode")
        val zipCode: String? = null
    )
}
