/*
 * Fetches pre-auth data for a mobile number and emits one ResendTimerState.
 */
package net.fendevik.feature.auth

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the resend-availability timer based on the pre-auth response.
 */
internal suspend fun FlowCollector<ResendTimerState>.fetchPreAuthFlow(
    dependencies: LoginRepository,
    mobile: String,
) {
    val response = dependencies.remoteLoginSource.preAuth(mobile)
    // A null OTP flag turns resend off, and a null period defaults to 5.
    val canResend = response.otp ?: false
    val expirationInSeconds = response.otpExpirationPeriodMinutes ?: 5L
    emit(ResendTimerState(canResend, expirationInSeconds))
}
