/*
 * Tracks an OTP login request: an optional OtpResponse, loading and lock flags, and an optional
 * validation error, which default to null and false.
 */
package net.fendevik.login.presentation.state

import net.fendevik.core.validation.auth.AuthValidationError
import net.fendevik.login.data.response.OtpResponse

data class OtpLoginState(
    val otpLoginResponse: OtpResponse? = null,
    var accountIsLocked: Boolean = false,
    val isLoading: Boolean = false,
    var error: AuthValidationError? = null
)
