/*
 * Flags a blank OTP code as Forbidden and accepts any other text, with no length or digit check.
 */
package net.fendevik.core.validation.auth.usecase

import net.fendevik.core.shareddomain.exceptions.ApiError

class OtpValidator {

    fun validateOtp(otpCode: String): ApiError? {
        return when {
            otpCode.isBlank() -> ApiError.Forbidden
            else -> null
        }
    }
}
