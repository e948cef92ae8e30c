/*
 * Posts a token login and hands the result back as a flow. One AppHttpClient is built at
 * construction from values read off a SessionLocalStoreImpl: base URL, tenant and country headers,
 * timeouts, logging and auth token suppliers. loginWithFendevikToken sends the token both as a
 * bearer header and in the JSON body to /mobile/fendevik/auth, and the request runs only when the
 * flow is collected. A success emits the decoded response once, and any failure is thrown to the
 * collector.
 */
package com.zenrara.auth.data.remote.source

import com.zenrara.auth.data.remote.dto.LoginWithFendevikTokenRequestDto
import com.zenrara.auth.data.remote.dto.LoginWithFendevikTokenResponseDto
import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.authentication.AuthTokenProvider
import com.pridarex.kmmcommons.network.AppHttpClient
import com.pridarex.kmmcommons.network.AuthConfig
import com.pridarex.kmmcommons.network.ClientConfig
import com.pridarex.kmmcommons.network.HttpLogLevel
import com.pridarex.kmmcommons.network.LoggerLevel
import com.pridarex.kmmcommons.network.NetworkException
import com.pridarex.kmmcommons.network.ApiResult
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AuthenticationRemoteImpl {

    /**
     * Although lazy, this store is created as soon as the object is built, because the client
     * initializer below reads it.
     */
    private val sessionStore by lazy { createSessionStore() }

    private val client: AppHttpClient = run {
        val config = ClientConfig().apply {
            logLevel = if (sessionStore.isDebugMode) HttpLogLevel.ALL else HttpLogLevel.NONE
            loggerLevel = LoggerLevel.DEBUG
            baseUrl = sessionStore.baseUrl

            // These header values are read once at construction, so later changes to the store's
            // tenant or country do not reach this client.
            defaultHeaders = mapOf("tenant" to sessionStore.tenant.lowercase(), "countryId" to sessionStore.currentCountryId.toString())
            // For example, 60.seconds.inWholeMilliseconds gives 60000.
            connectTimeout = 60.seconds.inWholeMilliseconds
            readTimeout = 60.seconds.inWholeMilliseconds
            writeTimeout = 60.seconds.inWholeMilliseconds
            logEnabled =  false

            authConfig = AuthConfig().also {
                // The savers discard any token passed to them, so nothing is written back to the
                // session store.
                it.accessTokenSaver = { _ -> }
                it.refreshTokenSaver = { _ -> }
                // Access and refresh suppliers both return the same stored fendevik token.
                it.accessTokenSupplier = { getAuthToken() }
                it.refreshTokenSupplier = { getRefreshAuthToken() }
                it.settings = AuthTokenProvider().buildAuthConfig()
            }

            followRedirects = sessionStore.isHttpInterceptorEnabled
        }
        AppHttpClient(config)
    }

    private fun getAuthToken(): String {
        return sessionStore.getFendevikToken()
    }

    private fun getRefreshAuthToken(): String {
        return sessionStore.getFendevikToken()
    }

    private fun createSessionStore(): SessionLocalStoreImpl {
        return SessionLocalStoreImpl()
    }

    /**
     * Nothing is sent until the flow is collected, and each collection sends a new request.
     */
    suspend fun loginWithFendevikToken(token: String) : Flow<LoginWithFendevikTokenResponseDto> = flow {

        val headers = mapOf("Authorization" to "Bearer  $token")
        val body = LoginWithFendevikTokenRequestDto(fendevikToken = token)
        // Any failure, including a non-success status, becomes a failed NetworkResult
        val result = runCatching {
            val builder = HttpRequestBuilder().apply {
                url("${client.baseUrl}/mobile/fendevik/auth")
                contentType(ContentType.Application.Json)
                headers.forEach { (key, value) -> header(key, value) }
                setBody<Any>(body)
                method = HttpMethod.Post
            }
            val response = HttpStatement(builder, client.client).execute()
            if (response.status.isSuccess()) {
                ApiResult.success(response.body<LoginWithFendevikTokenResponseDto>())
            } else {
                // Keeps the status code and raw body text so the caller can inspect the failure.
                throw NetworkException(response.status.value, response.bodyAsText())
            }
        }
        // On a 401, for example, the NetworkException is wrapped by ApiResult.error and then
        // rethrown from the Error branch, so the collector sees an exception rather than an
        // emitted value.
        when (val networkResult = result.getOrElse { ApiResult.error(it) }) {
            is ApiResult.Success -> emit(networkResult.data)
            is ApiResult.Error -> throw networkResult.error
        }
    }
}
