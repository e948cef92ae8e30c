/*
 * When collected, activates the registration with the code and emits its success, with a null
 * status read as false.
 */
package net.fendevik.feature.auth

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun verifyPhoneNumberFlow(
    userId: Long?,
    repository: RegisterRepository,
    code: String,
): Flow<ResendVisibilityState> = flow {
    // Throws on collection if userId is null.
    val nonNullUserId = userId ?: throw IllegalStateException("userId can't be null")
    val remote = repository.remoteRegisterSource
    val resp = remote.activateRegistration(code, nonNullUserId)
    emit(ResendVisibilityState(resp.getStatus() ?: false))
}
