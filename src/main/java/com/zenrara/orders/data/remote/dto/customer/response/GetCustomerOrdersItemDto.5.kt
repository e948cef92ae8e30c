package com.zenrara.orders.data.remote.dto.customer.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable with a null default, so a missing key decodes to null. These keys are
 * the property names, so renaming a property changes the JSON key.
 */
@Serializable
data class GetCustomerOrdersItemDto(
    val customerId: Long? = null,

    val customerId2: Long? = null,

    val couponAmount: Double? = null,

    val contact: Address2? = null,

    val items: List<GetCustomerOrderItemDto?>? = null,

    val quantity: Int? = null,

    val pageNumber: Int? = null,

    val currency: String? = null,

    val cancellable: Boolean? = null,

    ) {
    companion object {


    }

    @Serializable
    data class ExternalShippingDto(
        @SerialName("externalCarrierName")
        val externalCarrierName: String? = null,

        @SerialName("externalShippingNumber")
        val externalShippingNumber: String? = null,
    ) {
        companion object {
        }
    }

    @Serializable
    data class GiftRecipientDto(
        @SerialName("isAddressKnown")
        val isRecipientLocationKnown: Boolean? = null,

        @SerialName("isSenderNameDisplayed")
        val isSenderNameDisplayed: Boolean? = null,

        @SerialName("senderName")
        val senderName: String? = null,

        @SerialName("isGiftWrapped")
        val isGiftWrapped: Boolean? = null,

        @SerialName("giftAcceptanceStatus")
        val giftAcceptanceStatus: Int? = null,

        @SerialName("recipientMobileNo")
        val mobileNo: String? = null,

        @SerialName("recipientName")
        val name: String? = null,

        @SerialName("message")
        val message: String? = null,

        @SerialName("shareUrl")
        val shareUrl: String? = null
    ) {
        companion object {
        }
    }
}
