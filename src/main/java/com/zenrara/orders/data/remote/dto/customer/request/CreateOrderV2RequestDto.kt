/*
 * Describes the JSON body for creating an order, covering cart, coupon, payment, address, gift and
 * device metadata, with nested types for each group. Every property is nullable and defaults to
 * null, so a caller sets only what it has. Wire keys come from @SerialName where present and
 * otherwise from the Kotlin property name.
 */
package com.zenrara.orders.data.remote.dto.customer.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateOrderV2RequestDto(
    @SerialName("CartId") val cartId: Long? = null,
    @SerialName("CouponCode") val couponCode: String? = null,
    val isGiftOrder: Boolean? = null,
    @SerialName("orderGift") val giftRecipientInfo: GiftRecipientDto? = null,
    @SerialName("OrderAddress") val orderAddress: OrderAddress? = null,
    @SerialName("OrderScheduledOn") val orderScheduledOn: String? = null,
    @SerialName("PaymentType") val paymentType: Int? = null,
    @SerialName("PaymentCardId") val savedCardId: String? = null,
    val useWalletBalance: Boolean? = null,
    @SerialName("OrderNote") val notes: String? = null,
    @SerialName("TotalAmount") val totalAmount: Double? = null,
    @SerialName("Meta") val metadata: OrderMetadataDto? = null
) {
    /**
     * Serialized under the orderGift key. isRecipientLocationKnown is sent as isAddressKnown, and
     * mobileNo and name as recipientMobileNo and recipientName.
     */
    @Serializable
    data class GiftRecipientDto(
        @SerialName("isAddressKnown") val isRecipientLocationKnown: Boolean? = null,
        val isSenderNameDisplayed: Boolean? = null,
        val senderName: String? = null,
        val isGiftWrapped: Boolean? = null,
        @SerialName("recipientMobileNo") val mobileNo: String? = null,
        @SerialName("recipientName") val name: String? = null,
        val message: String? = null
    )

    /**
     * Type is a Long, carried alongside separate Arabic and English type names.
     */
    @Serializable
    data class OrderAddress(
        @SerialName("AddressId") val addressId: Long? = null,
        @SerialName("City") val city: String? = null,
        @SerialName("Country") val country: String? = null,
        @SerialName("Details") val details: String? = null,
        @SerialName("Latitude") val latitude: Double? = null,
        @SerialName("Longitude") val longitude: Double? = null,
        @SerialName("Name") val name: String? = null,
        @SerialName("Province") val province: String? = null,
        @SerialName("Street") val street: String? = null,
        @SerialName("Type") val type: Long? = null,
        @SerialName("TypeArabicName") val typeArabicName: String? = null,
        @SerialName("TypeEnglishName") val typeEnglishName: String? = null,
        @SerialName("ZipCode") val zipCode: String? = null
    )

    /**
     * Sent as Meta. ActualLocation is a coordinate pair separate from the order address's Latitude
     * and Longitude.
     */
    @Serializable
    data class OrderMetadataDto(
        @SerialName("AppVersion") val appVersion: String? = null,
        @SerialName("OSType") val osType: String? = null,
        @SerialName("OSVersion") val osVersion: String? = null,
        @SerialName("DeviceManufacturer") val deviceManufacturer: String? = null,
        @SerialName("DeviceModel") val deviceModel: String? = null,
        @SerialName("ActualLocation") val actualLocation: LocationDto? = null
    ) {
        // Either coordinate may be null independently of the other.
        @Serializable
        data class LocationDto(
            @SerialName("Latitude") val latitude: Double? = null,
            @SerialName("Longitude") val longitude: Double? = null
        )
    }
}
