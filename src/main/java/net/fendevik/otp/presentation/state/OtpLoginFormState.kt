/*
 * Immutable OTP login form state: the mobile number and OTP code each carry an optional error,
 * plus an expiry period defaulting to 300 and a mapping error.
 */
package net.fendevik.otp.presentation.state

import net.fendevik.core.shareddomain.exceptions.ApiError

data class OtpLoginFormState(
    val mobileNumber: String = "",
    val mobileNumberError: ApiError? = null,

    val otpCode: String = "",
    val otpCodeError: ApiError? = null,

    val otpExpirationPeriod: Int = 300,

    val mappingError: ApiError? = null,
)
