/*
 * Submits a password reset with the OTP as its token and emits whether the server reported
 * success.
 */
package net.fendevik.feature.auth

import kotlinx.coroutines.flow.FlowCollector

class ResetPasswordFlow(
    private val repository: ResetPasswordRepository,
    private val mobileNumber: String,
    private val countryCode: String,
    private val newPassword: String,
    private val otp: String,
) {
    suspend operator fun invoke(flow: FlowCollector<ToggleState>) {
    // The cast throws ClassCastException if the source isn't a PasswordResetApi.
    val remote = repository.remoteResetPasswordSource as PasswordResetApi
    val response = remote.resetPassword(
        mobile = mobileNumber,
        countryCode = countryCode,
        password = newPassword,
        token = otp
    )
    // A null status counts as failure.
    flow.emit(ToggleState(response.status ?: false))
    }
}
