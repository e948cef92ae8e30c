package net.fendevik.feature.auth

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun sendResetPasswordOtpFlow(
    repository: ResetPasswordRepository,
    phone: String,
    token: String,
): Flow<SubmitState> = flow {
    // Throws ClassCastException for any other source type.
    val remote = repository.remoteResetPasswordSource as PasswordResetApi
    val response = remote.sendResetPasswordOtp(language = phone, token = token)
    // A missing status is emitted as false.
    emit(SubmitState(response.status ?: false))
}
