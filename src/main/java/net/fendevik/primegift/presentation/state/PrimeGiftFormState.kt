/*
 * Holds the gift form's receiver, sender and message text, all defaulting to empty strings, plus
 * an optional API error.
 */
package net.fendevik.primegift.presentation.state

import net.fendevik.core.shareddomain.exceptions.ApiError

data class PrimeGiftFormState(
    val receiverCountryCode: String = "",
    val receiverMobileNumber: String = "",
    val receiverMobileNumberFromContact: String = "",
    val receiverName: String = "",
    val sender: String = "",
    val msg: String = "",
    val error: ApiError? = null
)
