/*
 * Holds the OTP login screen state, where otpSent starts as null, separate from true and false.
 */
package net.fendevik.feature.auth

import net.fendevik.core.common.data.FendevikError

data class OtpLoginState(
    val otpSent: Boolean? = null,
    val isLoading: Boolean = false,
    val error: FendevikError? = null,
    val otp: String = "",
    val isValidOtp: Boolean = false,
    val isNewLogo: Boolean = false,
)
