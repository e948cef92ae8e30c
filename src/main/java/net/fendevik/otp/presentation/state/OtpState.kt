/*
 * Request state: a loading flag, a success flag that starts null rather than false, and a
 * validation error that can be reassigned in place.
 */
package net.fendevik.otp.presentation.state

import net.fendevik.core.validation.auth.AuthValidationError

data class OtpState(
    val isLoading: Boolean = false,
    val isSuccessful: Boolean? = null,
    var error: AuthValidationError? = null
)
