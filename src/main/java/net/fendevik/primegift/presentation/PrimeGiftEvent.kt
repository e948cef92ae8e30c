/*
 * Describes the closed set of edits and actions the gift screen can emit, so a `when` over
 * PrimeGiftEvent can be exhaustive. Each subclass carries only the values its change needs.
 */
package net.fendevik.primegift.presentation

import net.fendevik.primegift.domain.model.PrimePlanInfo

sealed class PrimeGiftEvent {
    data class MessageChanged(val msg: String) : PrimeGiftEvent()
    data class ReceiverMobileNumberChanged(val mobileNumber: String) : PrimeGiftEvent()
    data class ReceiverCountryCodeChanged(val countryCode: String) : PrimeGiftEvent()
    data class SenderNameChanged(val name: String) : PrimeGiftEvent()
    data class SelectContactChanged(val mobileNumber: String, val receiverName: String) : PrimeGiftEvent()
    data class SendGift(val primePlanInfo: PrimePlanInfo, val sender: String, val msg: String) : PrimeGiftEvent()
    data class SendGiftResult(val isSuccessful: Boolean) : PrimeGiftEvent()
    /**
     * A singleton without payload, so every Reset is the same instance.
     */
    object Reset : PrimeGiftEvent()
}
