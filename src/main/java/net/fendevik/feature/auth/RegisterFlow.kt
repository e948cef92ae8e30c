package net.fendevik.feature.auth

import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow: each collection sends one register request and emits one session, with missing fields
 * replaced by "" or Long.MIN_VALUE.
 */
class RegisterFlow(
    private val repository: RegisterRepository,
    private val username: String,
    private val password: String,
    private val mobile: String,
    private val countryCode: String,
) {
    suspend operator fun invoke(flow: FlowCollector<UserSession>) {
    val remote = repository.remoteRegisterSource
    // The name, password and number go in the order that register(...) puts them in its request.
    val response = remote.register(username, password, mobile, countryCode)
    flow.emit(
        UserSession(
            imei = response.imei ?: "",
            name = response.name ?: "",
            timestamp = response.userId ?: Long.MIN_VALUE,
            username = response.username ?: ""
        )
    )
    }
}
