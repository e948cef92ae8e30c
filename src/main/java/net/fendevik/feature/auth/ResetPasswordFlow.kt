package net.fendevik.feature.auth

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun resetPasswordFlow(
    repository: ResetPasswordRepository,
    password: String,
    confirmPassword: String,
    userId: String,
    otpCode: String,
): Flow<ToggleState> = flow {
    // Throws ClassCastException when the source is not a PasswordResetApi, before any request is
    // sent.
    val remote = repository.remoteResetPasswordSource as PasswordResetApi
    val response = remote.resetPassword(
        newPassword = password,
        confirmPassword = confirmPassword,
        userID = userId,
        otpCode = otpCode
    )
    // A missing status is emitted as false.
    emit(ToggleState(response.status ?: false))
}
