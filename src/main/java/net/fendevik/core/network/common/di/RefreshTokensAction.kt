/*
 * Refreshes bearer tokens for Ktor's bearer auth plugin. Invoking it builds a GET to the token
 * endpoint with JSON headers and marks it as a refresh request. It then adds an Authorization
 * header from the token cached in UserSource, resolved through Koin, and sends the request through
 * the client given in the params. The response body is read as RefreshTokenDto. When it holds an
 * access token, its cache form goes to onTokens and new BearerTokens are returned; otherwise the
 * result is null.
 */
package net.fendevik.core.network.common.di

import io.ktor.client.call.body
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.auth.providers.RefreshTokensParams
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.headers
import io.ktor.client.request.request
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.takeFrom
import kotlinx.coroutines.flow.first
import net.fendevik.core.cache.data.local.data.JwtTokenData
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.common.data.remote.dto.RefreshTokenDto
import net.fendevik.core.network.mapper.toCacheEntity
import net.fendevik.core.network.models.AuthType
import org.koin.java.KoinJavaComponent

internal class RefreshTokensAction(
    private val onTokens: (data: JwtTokenData) -> Unit
) {

    suspend operator fun invoke(refreshTokensParams: RefreshTokensParams): BearerTokens? {
        val client = refreshTokensParams.client
        val refreshToken = ""
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.Get
        builder.url.takeFrom("v2/auth/jwt/token")
        builder.headers {
            builder.contentType(ContentType.Application.Json)
            builder.accept(ContentType.Application.Json)
        }
        // The mark makes the Auth plugin skip its own token handling for this call, so a 401 here
        // does not start another refresh.
        with(refreshTokensParams) { builder.markAsRefreshTokenRequest() }
        // The refresh call is authorized with the cached access token
        val authType: AuthType? = AuthType.ACCESS_TOKEN
        if (authType != null) {
            val userSource: UserSource by KoinJavaComponent.inject(UserSource::class.java)
            val token = when (authType) {
                // first() takes the current cached value. A missing or empty token leaves the
                // request without an Authorization header.
                AuthType.ACCESS_TOKEN -> userSource.observeAccessToken().first()?.accessToken
                AuthType.JWT -> userSource.observeJwtToken().first()?.jwtToken
            }
            if (!token.isNullOrEmpty()) {
                builder.header(HttpHeaders.Authorization, "Bearer $token")
            }
        }
        val refreshTokenDto: RefreshTokenDto = client.request(builder).body()
        // A missing access token returns null before onTokens runs, so nothing is cached.
        val newAccessToken = refreshTokenDto.accessToken ?: return null
        onTokens(refreshTokenDto.toCacheEntity())
        return BearerTokens(accessToken = newAccessToken, refreshToken)
    }
}
