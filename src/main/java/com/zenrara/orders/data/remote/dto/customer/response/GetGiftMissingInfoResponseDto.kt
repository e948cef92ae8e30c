/*
 * Models a gift order's details and a branch's available scheduling slots as decoded by
 * kotlinx.serialization, with nested types for each part.
 */
package com.zenrara.orders.data.remote.dto.customer.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetGiftMissingInfoResponseDto(
    @SerialName("OrderGift")
    val orderGift: OrderGiftDto?,
    @SerialName("BranchAvailableSchedulingTimes")
    val branchAvailableSchedulingTimes: List<BranchAvailableSchedulingTimeDto>?
) {
    /**
     * The JSON key recipientMobileNo maps to mobileNo, and the last three fields default to null,
     * so they may be missing.
     */
    @Serializable
    data class OrderGiftDto(
        val senderName: String?,
        val giftAcceptanceStatus: Int?,
        val isAddressProvided: Boolean?,
        val isScheduledOnProvided: Boolean?,
        val branchId: Long?,
        @SerialName("recipientMobileNo")
        val mobileNo: String? = null,
        val recipientName: String? = null,
        val message: String? = null
    )

    /**
     * Keeps the day and its times as raw strings.
     */
    @Serializable
    data class BranchAvailableSchedulingTimeDto(
        val day: String?,
        val availableTimes: List<String>?
    )
}
