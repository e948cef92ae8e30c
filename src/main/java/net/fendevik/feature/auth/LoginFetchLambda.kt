/*
 * Fetches a JWT token from the remote login source, stores it locally with fallbacks for missing
 * fields, then emits its access, refresh and token type values to the collector as AuthTokens.
 */
package net.fendevik.feature.auth

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.cache.data.local.data.JwtTokenData

class LoginFetchLambda(
    private val loginRepository: LoginRepository
) {
    suspend fun invoke(collector: FlowCollector<AuthTokens>) {
        val refreshToken = this.loginRepository.remoteLoginSource.getJwtToken()
        // Null fields fall back to an empty string, and expiresIn falls back to Long.MIN_VALUE;
        // expDate is the save time in whole seconds, so 12,345 ms becomes 12.
        val jwtTokenData = JwtTokenData(
            /* accessToken = */ refreshToken.accessToken ?: "",
            /* expiresIn = */ refreshToken.expiresIn ?: Long.MIN_VALUE,
            /* tokenType = */ refreshToken.tokenType ?: "",
            /* expDate = */ TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()),
            /* refreshToken = */ refreshToken.refreshToken
        )
        // The token is saved before emit, so if saveJwtToken throws, nothing reaches the
        // collector.
        this.loginRepository.localUserSource.saveJwtToken(jwtTokenData)
        collector.emit(
            AuthTokens(
                /* accessToken = */ refreshToken.accessToken ?: "",
                /* refreshToken = */ refreshToken.refreshToken ?: "",
                /* tokenType = */ refreshToken.tokenType ?: ""
            )
        )
    }
}
