package com.zenrara.orders.domain.model.customer

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime

/**
 * Each delivery day maps to its available times (UTC date-times, as the server sends them).
 */
data class GiftMissingInfo(
    val giftInfo: GiftMissingInfo.GiftInfo,
    val availableSlots: Map<LocalDate, List<LocalDateTime>>
) {

    /**
     * This nested GiftInfo shadows the package-level GiftInfo inside this class, so the field type
     * above is qualified.
     */
    data class GiftInfo(
        val senderName: String,
        val giftAcceptanceStatus: GiftStatus,
        val isPhoneNumberProvided: Boolean,
        val isRecipientNameProvided: Boolean,
        val isAddressProvided: Boolean,
        val isScheduledOnProvided: Boolean,
        val branchId: Long,
        val recipientPhoneNumber: String?,
        val recipientName: String?,
        val message: String?
    )
}
