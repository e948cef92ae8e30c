/*
 * Calls two rating endpoints through an HTTP client built from a locally stored session, and
 * returns each response as a cold Flow that emits one decoded body or throws. The session is
 * created lazily, but the init block reads the base URL, language, tenant, country and debug flag
 * from it, so it exists once construction finishes. Token suppliers read tokens from the session
 * and token savers write them back, so the client and the session share the auth state. Both calls
 * build the request by hand, turn a non-success status into a NetworkException, and rethrow any
 * failure inside the flow.
 */
package com.zenrara.rating.data.remote.source

import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.authentication.AuthTokenProvider
import com.zenrara.rating.data.remote.dto.shouldUserRate.response.ShouldUserRateResponseDto
import com.zenrara.rating.data.remote.dto.submitRating.request.SubmitRatingRequestDto
import com.zenrara.rating.data.remote.dto.submitRating.response.SubmitRatingResponseDto
import com.pridarex.kmmcommons.logging.logError
import com.pridarex.kmmcommons.network.ApiResult
import com.pridarex.kmmcommons.network.AppHttpClient
import com.pridarex.kmmcommons.network.AuthConfig
import com.pridarex.kmmcommons.network.ClientConfig
import com.pridarex.kmmcommons.network.HttpLogLevel
import com.pridarex.kmmcommons.network.LoggerLevel
import com.pridarex.kmmcommons.network.NetworkException
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import io.ktor.util.InternalAPI
import io.ktor.util.reflect.typeInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class RatingRemoteImpl {
    /**
     * The first access is inside init below, so lazy does not delay creation past the constructor.
     */
    private val session by lazy { createSession() }
    private val httpClient: AppHttpClient

    init {
        httpClient =
            AppHttpClient(
                ClientConfig().apply {
                    // Full HTTP logging is turned on only when the session reports debug mode;
                    // otherwise nothing is logged.
                    logLevel = if (session.isDebugMode) HttpLogLevel.ALL else HttpLogLevel.NONE
                    loggerLevel = LoggerLevel.DEBUG
                    baseUrl = session.baseUrl
                    // These headers are taken from the session once, at construction, so later
                    // session changes do not reach this client.
                    defaultHeaders =
                        mapOf(
                            "accept-language" to session.appLanguage,
                            "tenant" to session.tenant.lowercase(),
                            "countryId" to session.currentCountryId.toString(),
                        )
                    connectTimeout = 60000
                    readTimeout = 60000
                    writeTimeout = 60000
                    authConfig =
                        AuthConfig().apply {
                            // The savers let the client store tokens it receives into the session,
                            // and the suppliers below read them back on later requests.
                            accessTokenSaver = { token -> session.accessToken = token }
                            refreshTokenSaver = { token -> session.refreshToken = token }
                            accessTokenSupplier = { getAccessToken() }
                            refreshTokenSupplier = { getRefreshToken() }
                            settings =
                                AuthTokenProvider()
                                    .buildAuthConfig()
                        }
                    followRedirects = session.isHttpInterceptorEnabled
                },
            )
    }

    /**
     * A missing token is sent as an empty string, never as null.
     */
    private fun getAccessToken(): String = session.accessToken ?: ""

    private fun getRefreshToken(): String = session.refreshToken ?: ""

    private fun createSession(): SessionLocalStoreImpl = SessionLocalStoreImpl()

    suspend fun shouldUserRate(): Flow<ShouldUserRateResponseDto> =
        flow {
            // Any failure, including a non-success status, becomes ApiResult.Error and is logged.
            val result: ApiResult<ShouldUserRateResponseDto> =
                runCatching {
                    val builder = HttpRequestBuilder()
                    // The path is appended by plain string concatenation, so a base URL ending in
                    // "/" would give "//mobile/ratings/should-user-rate".
                    builder.url(httpClient.baseUrl + "/mobile/ratings/should-user-rate")
                    builder.method = HttpMethod.Get
                    // This runs only when the flow is collected, and it runs again on each new
                    // collection.
                    val response = HttpStatement(builder, httpClient.client).execute()
                    if (response.status.isSuccess()) {
                        ApiResult.success(response.body<ShouldUserRateResponseDto>())
                    } else {
                        // Both the status code, for example 404, and the raw response text are
                        // carried in the exception.
                        throw NetworkException(response.status.value, response.bodyAsText())
                    }
                }.getOrElse { error ->
                    httpClient.logError("Error Calling network", error)
                    // This call logs the failure before wrapping it; submitRating wraps it without
                    // logging.
                    ApiResult.error(error)
                }
            when (result) {
                is ApiResult.Success -> {
                    emit(result.data)
                }

                is ApiResult.Error -> {
                    // Throwing here ends the flow without any emission, so the collector receives
                    // the original exception.
                    throw result.error
                }
            }
        }

    /**
     * The opt-in is needed because the request body and its type info are set directly on the
     * builder below.
     */
    @OptIn(InternalAPI::class)
    suspend fun submitRating(request: SubmitRatingRequestDto): Flow<SubmitRatingResponseDto> =
        flow {
            // Any failure, including a non-success status, becomes ApiResult.Error.
            val result: ApiResult<SubmitRatingResponseDto> =
                runCatching {
                    val builder = HttpRequestBuilder()
                    builder.url(httpClient.baseUrl + "/users/ratings")
                    builder.contentType(ContentType.Application.Json)
                    // The DTO is passed as the body unchanged, and the client is left to serialize
                    // it as JSON.
                    builder.body = request
                    builder.bodyType = typeInfo<Any>()
                    builder.method = HttpMethod.Post
                    val response = HttpStatement(builder, httpClient.client).execute()
                    if (response.status.isSuccess()) {
                        ApiResult.success(response.body<SubmitRatingResponseDto>())
                    } else {
                        // Same failure path as shouldUserRate: the status code and body text go
                        // into a NetworkException.
                        throw NetworkException(response.status.value, response.bodyAsText())
                    }
                }.getOrElse { error ->
                    ApiResult.error(error)
                }
            when (result) {
                is ApiResult.Success -> {
                    emit(result.data)
                }

                is ApiResult.Error -> {
                    // The collector receives the exception from runCatching, but unlike
                    // shouldUserRate nothing is logged first.
                    throw result.error
                }
            }
        }
}
