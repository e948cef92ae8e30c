/*
 * Holds reset-password OTP screen state; isOtpSent stays null until it is set, alongside error and
 * loading.
 */
package net.fendevik.feature.auth

import net.fendevik.core.common.data.FendevikError

data class ResetPasswordOtpState(
    val isOtpSent: Boolean? = null,
    val error: FendevikError? = null,
    val isLoading: Boolean = false
)
