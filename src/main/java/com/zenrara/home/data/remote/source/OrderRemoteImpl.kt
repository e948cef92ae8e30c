/*
 * Fetches the customer's active orders from the backend as a cold Flow. One AppHttpClient is built
 * when the object is constructed. It takes its base URL, default headers, logging and redirect
 * settings from a session snapshot, while its token lambdas read and write the session on every
 * use. getActiveOrders builds a GET request by hand and decodes a successful body into a list of
 * DTOs. Any failure is logged, wrapped as an ApiResult error and rethrown to the collector.
 */
package com.zenrara.home.data.remote.source

import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.authentication.AuthTokenProvider
import com.zenrara.home.data.remote.dto.orders.GetOrdersItemDto
import com.pridarex.kmmcommons.logging.logError
import com.pridarex.kmmcommons.network.ApiResult
import com.pridarex.kmmcommons.network.AppHttpClient
import com.pridarex.kmmcommons.network.AuthConfig
import com.pridarex.kmmcommons.network.ClientConfig
import com.pridarex.kmmcommons.network.HttpLogLevel
import com.pridarex.kmmcommons.network.LoggerLevel
import com.pridarex.kmmcommons.network.NetworkException
import com.pridarex.kmmcommons.network.QueryParameter
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class OrderRemoteImpl {
    private val session: SessionLocalStoreImpl by lazy { SessionLocalStoreImpl() }

    /**
     * Built eagerly during construction, so the lazy session is created then too. Base URL,
     * language, tenant and country are read only once, and later session changes never reach this
     * client.
     */
    private val httpClient: AppHttpClient = kotlin.run {
        AppHttpClient(ClientConfig().apply {
            // Logging
            logLevel = if (session.isDebugMode) HttpLogLevel.ALL else HttpLogLevel.NONE
            loggerLevel = LoggerLevel.DEBUG

            // Base URL + default headers
            baseUrl = session.baseUrl
            defaultHeaders = mapOf(
                "accept-language" to session.appLanguage,
                "tenant" to session.tenant.lowercase(),
                "countryId" to session.currentCountryId.toString()
            )

            // Timeouts (ms)
            connectTimeout = 60_000L
            readTimeout = 60_000L
            writeTimeout = 60_000L

            // Auth - provide functions to store/get tokens from session
            authConfig = AuthConfig().apply {
                accessTokenSaver = { token -> session.accessToken = token }
                refreshTokenSaver = { token -> session.refreshToken = token }
                // Unlike the header values, these lambdas consult the session each time they run,
                // and a missing token is supplied as an empty string.
                accessTokenSupplier = { session.accessToken ?: "" }
                refreshTokenSupplier = { session.refreshToken ?: "" }
                settings = AuthTokenProvider().buildAuthConfig()
            }

            followRedirects = session.isHttpInterceptorEnabled
        })
    }

    /**
     * Nothing is sent until the flow is collected, and each collection sends a fresh request for
     * the given page.
     */
    suspend fun getActiveOrders(page: Int): Flow<List<GetOrdersItemDto>> = flow {
        val client = httpClient
        val queryParams = arrayOf(
            QueryParameter("page", page),
            QueryParameter("pageCount", 3000)
        )
        val headers = emptyMap<String, Any?>()
        val result = runCatching {
            val ktorClient = client.client
            val builder = HttpRequestBuilder()
            // The path is joined to the base URL by plain string concatenation, so a base URL
            // ending in a slash yields a double slash.
            builder.url(client.baseUrl + "/mobile/customer-orders")
            for (param in queryParams) {
                builder.parameter(param.key, param.value)
            }
            for ((key, value) in headers) {
                builder.header(key, value)
            }
            builder.method = HttpMethod.Get
            val response = HttpStatement(builder, ktorClient).execute()
            // Non-success responses surface as a NetworkException carrying the status code and body
            if (response.status.isSuccess()) {
                ApiResult.success(response.call.body<List<GetOrdersItemDto>>())
            } else {
                throw NetworkException(response.status.value, response.bodyAsText())
            }
        }.getOrElse { e ->
            client.logError("Error Calling network", e)
            ApiResult.error(e)
        }
        // On success the flow emits one list and completes. A NetworkException, a transport
        // failure or a decoding failure is logged above and then rethrown to the collector.
        when (result) {
            is ApiResult.Success -> emit(result.data)
            is ApiResult.Error -> throw result.error
        }
    }
}
