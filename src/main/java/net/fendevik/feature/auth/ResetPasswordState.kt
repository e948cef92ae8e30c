/*
 * Reset-password screen state; unlike RegisterState, no field has a default, so every construction
 * supplies all seven.
 */
package net.fendevik.feature.auth

import net.fendevik.core.common.data.FendevikError

data class ResetPasswordState(
    val passwordReset: Boolean?,
    val isLoading: Boolean,
    val error: FendevikError?,
    val otp: String,
    val password: String,
    val isResetBtnEnabled: Boolean,
    val isNewLogo: Boolean,
)
