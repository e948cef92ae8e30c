package net.fendevik.feature.auth

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Cold flow: each collection sends one register request and emits one session, with missing fields
 * replaced by "" or Long.MIN_VALUE.
 */
fun registerFlow(
    repository: RegisterRepository,
    auth: String,
    deviceToken: String,
    osType: String,
    password: String,
): Flow<UserSession> = flow {
    val remote = repository.remoteRegisterSource as AuthRemoteApi
    val response = remote.register(
        auth = auth,
        deviceToken = deviceToken,
        osType = osType,
        password = password
    )
    emit(
        UserSession(
            token = response.token ?: "",
            deviceToken = response.deviceToken ?: "",
            userId = response.status ?: Long.MIN_VALUE,
            username = response.username ?: ""
        )
    )
}
