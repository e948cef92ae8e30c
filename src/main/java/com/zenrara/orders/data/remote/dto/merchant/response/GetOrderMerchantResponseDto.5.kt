package com.zenrara.orders.data.remote.dto.merchant.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * "items" has no default, so a payload without that key fails to decode unless the Json instance
 * allows missing nullable fields; an explicit null decodes as null.
 */
@Serializable
data class GetOrderMerchantResponseDto(
    @SerialName("items") val items: List<GetOrderMerchantResponseDtoItem>?
) {
    /**
     * A missing "total" decodes as 0.0, while an explicit null stays null. Every other field
     * decodes a missing key as null.
     */
    @Serializable
    data class GetOrderMerchantResponseDtoItem(
        @SerialName("id") val id: Long? = null,
        @SerialName("NK") val nk: String? = null,
        @SerialName("rem") val remSeconds: Int? = null,
        @SerialName("total") val total: Double? = 0.0,
        @SerialName("subtotal") val subTotal: Double? = null,
        @SerialName("customer") val orderDetailDto: OrderDetailDto? = null,
        @SerialName("attachments") val attachments: List<Any>? = null,
        @SerialName("notes2") val notes2: List<Any>? = null,
        @SerialName("gift_reciever") val giftReceiver: GiftRecieverDto? = null,

        ) {
        @Serializable
        data class GiftRecieverDto(
            @SerialName("fillingNotes") val fillingNotes: String? = null,
            @SerialName("isAddressKnown") val isAddressKnown: Boolean? = null,
            @SerialName("link") val link: String? = null,
            @SerialName("message") val message: String? = null,
            @SerialName("mobileNo") val mobileNo: String? = null,
            @SerialName("name") val name: String? = null,
            @SerialName("token") val token: String? = null,
            @SerialName("tokenGeneratedOn") val tokenGeneratedOn: String? = null,
            @SerialName("updatedOn") val updatedOn: String? = null,

            )
    }

}
