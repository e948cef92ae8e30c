/*
 * Immutable gift details for an order: recipient contact, sender, message, acceptance state, and
 * flags marking which entered fields failed validation.
 */
package com.zenrara.orders.domain.model.customer

/**
 * Built with no arguments, a gift is anonymous, wrapped, NEW and not rejected, and its acceptance
 * URL is empty.
 */
data class GiftInfo(
    val recipientName: String? = null,
    val recipientPhonePrefix: String? = "966",
    val recipientPhone: String? = null,
    val message: String? = null,
    val senderName: String? = null,
    val isAnonymousGift: Boolean = true,
    val isGiftWrapped: Boolean = true,
    val status: GiftStatus = GiftStatus.NEW,
    val isGiftRejected: Boolean = false,
    val giftAcceptanceUrl: String = "",
    val isRecipientLocationKnown: Boolean = false,
    val isInvalidRecipientName: Boolean = false,
    val isInvalidRecipientPhone: Boolean = false,
    val isInvalidSenderName: Boolean = false
)
