/*
 * Logs in with a username and password, saves the returned token locally, then emits a token
 * response to the given collector, in that order within one suspend call.
 */
package net.fendevik.feature.auth

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.cache.data.local.data.AccessTokenData

class LoginFlow(
    private val username: String, private val password: String, private val dependencies: LoginRepository
) {
    suspend operator fun invoke(flow: FlowCollector<TokenResponse>) {
        // Blank credentials throw IllegalStateException before any remote call is made.
        check(username.isNotBlank()) { "username can't be empty" }
        check(password.isNotBlank()) { "password can't be empty" }

        val response = dependencies.remoteLoginSource.login(username, password)

        dependencies
            .localUserSource
            .saveAccessToken(
                AccessTokenData(
                    accessToken = response.accessToken.orEmpty(),
                    tokenType = response.tokenType.orEmpty(),
                    expiresIn = response.expiresIn ?: Long.MIN_VALUE,
                    scope = response.scope.orEmpty(),
                    requestedAt = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
                )
            )
        // Emitted only after the save returns; null fields become empty strings, and the expiry is
        // not included.
        flow.emit(
            TokenResponse(
                accessToken = response.accessToken.orEmpty(),
                scope = response.scope.orEmpty(),
                tokenType = response.tokenType.orEmpty(),
            )
        )
    }
}
