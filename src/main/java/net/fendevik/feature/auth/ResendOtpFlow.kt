package net.fendevik.feature.auth

import kotlinx.coroutines.flow.FlowCollector

/**
 * Requests a new OTP for the mobile number and emits whether the API reported success.
 */
internal suspend fun FlowCollector<SelectionState>.resendOtpFlow(
    dependencies: LoginRepository,
    mobile: String,
) {
    val response = dependencies.remoteLoginSource.resendOtp(mobile)
    // A null result counts as failure, so false is emitted.
    val otp = response.result ?: false
    emit(SelectionState(otp))
}
