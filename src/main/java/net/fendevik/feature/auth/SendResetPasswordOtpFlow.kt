/*
 * When collected, asks the reset source to send an OTP to the number and emits success, with null
 * read as false.
 */
package net.fendevik.feature.auth

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun ResetPasswordRepository.sendResetPasswordOtpFlow(
    mobile: String,
    countryCode: String,
): Flow<SubmitState> = flow {
    val remote = remoteResetPasswordSource as PasswordResetApi
    val response = remote.sendResetPasswordOtp(mobile = mobile, countryCode = countryCode)
    emit(SubmitState(response.status ?: false))
}
