/*
 * Holds the phone verification screen state, with separate loading flags for sending and verifying
 * the OTP, and null send and verify outcomes by default.
 */
package net.fendevik.feature.auth

import net.fendevik.core.common.data.FendevikError

data class VerifyPhoneNumberState(
    val isOtpSent: Boolean? = null,
    val isVerified: Boolean? = null,
    val error: FendevikError? = null,
    val otpLoading: Boolean = false,
    val verifyLoading: Boolean = false,
    val otp: String = "",
    val isValidOtp: Boolean = false,
    val isNewLogo: Boolean = false,
)
