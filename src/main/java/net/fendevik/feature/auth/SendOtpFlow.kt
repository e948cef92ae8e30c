/*
 * Requests an activation token when collected, not when built, and emits its status, with null
 * read as false.
 */
package net.fendevik.feature.auth

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun sendOtpFlow(userId: Long?, repository: RegisterRepository): Flow<VisibilityState> = flow {
    val nonNullUserId: Long = userId ?: throw IllegalStateException("userId can't be null")
    val response = repository.remoteRegisterSource
        .sendActivationToken(nonNullUserId)
    emit(VisibilityState(response.getStatus() ?: false))
}
