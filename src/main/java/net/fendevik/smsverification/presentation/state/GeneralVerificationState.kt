/*
 * Holds a verification's loading flag, plus a success result and error message that default to
 * null and can be reassigned.
 */
package net.fendevik.smsverification.presentation.state

data class GeneralVerificationState(
    val isLoading: Boolean = false,
    var isSuccessful: Boolean? = null,
    var error: String? = null,
)
