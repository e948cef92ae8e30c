package com.zenrara.orders.data.remote.dto.customer.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class GetCustomerOrdersItemDto {

    /**
     * Every field defaults to null, so a payload that omits any key still decodes.
     */
    @Serializable
    data class OrderTypeDto(
        val id: Int? = null,
        val name: String? = null,
        val arabicName: String? = null,
        val englishName: String? = null
    )

    /**
     * The JSON keys are rejectionArabicName and rejectionEnglishName, so renaming these properties
     * keeps the JSON keys unchanged.
     */
    @Serializable
    data class OrderRejectionReasonDto(
        val rejectionType: Int? = null,
        val busyForMinutes: Int? = null,
        val outOfStockOrderItems: String? = null,
        val rejectionName: String? = null,
        @SerialName("rejectionArabicName")
        val rejectionNameArabic: String? = null,
        @SerialName("rejectionEnglishName")
        val rejectionNameEnglish: String? = null,
        val note: String? = null
    )

}
