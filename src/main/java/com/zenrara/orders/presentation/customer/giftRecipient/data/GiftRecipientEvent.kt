package com.zenrara.orders.presentation.customer.giftRecipient.data

import com.zenrara.orders.presentation.customer.createOrder.data.UiScheduleDay
import com.zenrara.orders.presentation.customer.createOrder.data.UiScheduleDay.UiScheduleTime

/**
 * What the gift recipient's screen asks of GiftRecipientViewModel.
 */
sealed class GiftRecipientEvent {
    /** The gift link's token: loads what is known of the gift and the saved location. */
    data class UpdateToken(val value: String) : GiftRecipientEvent()
    data class SelectLocation(val latitude: Double, val longitude: Double) : GiftRecipientEvent()
    data object LoadCurrentLocation : GiftRecipientEvent()
    data object LoadCurrentSavedLocation : GiftRecipientEvent()
    data class UpdateAddressDetails(val value: String) : GiftRecipientEvent()
    data class UpdatePhone(val value: String) : GiftRecipientEvent()
    data class UpdateRecipientName(val value: String) : GiftRecipientEvent()
    data class SelectDay(val value: UiScheduleDay) : GiftRecipientEvent()
    data class SelectTimeSlot(val value: UiScheduleTime) : GiftRecipientEvent()
    data object AcceptGift : GiftRecipientEvent()
    data object RejectGift : GiftRecipientEvent()
}
