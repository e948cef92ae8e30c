package com.zenrara.orders.data.remote.source

import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.authentication.AuthTokenProvider
import com.zenrara.orders.data.remote.dto.customer.request.CancelOrderRequestDto
import com.zenrara.orders.data.remote.dto.merchant.response.GetOrderMerchantResponseDto
import com.zenrara.orders.data.remote.dto.merchant.updateOrder.request.UpdateOrderStatusRequestDto
import com.pridarex.kmmcommons.network.ApiResult
import com.pridarex.kmmcommons.network.AppHttpClient
import com.pridarex.kmmcommons.network.AuthConfig
import com.pridarex.kmmcommons.network.ClientConfig
import com.pridarex.kmmcommons.network.HttpLogLevel
import com.pridarex.kmmcommons.network.LoggerLevel
import com.pridarex.kmmcommons.network.NetworkException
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
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class OrderRemoteImpl {
    /**
     * First read while httpClient is constructed, so the session is created together with the
     * instance despite being lazy.
     */
    private val session: SessionLocalStoreImpl by lazy { createSession() }
    /**
     * Built at construction, so the base URL, language, tenant and country headers are read from
     * the session once and later session changes are not picked up.
     */
    private val httpClient: AppHttpClient = AppHttpClient(
        ClientConfig().apply {
            logLevel = if (session.isDebugMode) HttpLogLevel.ALL else HttpLogLevel.NONE
            loggerLevel = LoggerLevel.DEBUG
            baseUrl = session.baseUrl
            defaultHeaders = mapOf(
                "accept-language" to session.appLanguage,
                "tenant" to session.tenant.lowercase(),
                "countryId" to session.currentCountryId.toString()
            )
            connectTimeout = 60_000L
            readTimeout    = 60_000L
            writeTimeout   = 60_000L
            authConfig = AuthConfig().apply {
                accessTokenSaver     = { session.setAccessToken(it) }
                refreshTokenSaver    = { session.setRefreshToken(it) }
                // A missing token is passed on as an empty string, never null.
                accessTokenSupplier  = { session.accessToken ?: "" }
                refreshTokenSupplier = { session.refreshToken ?: "" }
                settings = AuthTokenProvider().build()
            }
            followRedirects = session.isHttpInterceptorEnabled
        }
    )

    /**
     * The request is sent only when the returned flow is collected, and again on every collection;
     * it emits one item or throws.
     */
    suspend fun updateMerchantOrdersStatus(
        orderId: Int,
        request: UpdateOrderStatusRequestDto?
    ): Flow<GetOrderMerchantResponseDto.GetOrderMerchantResponseDtoItem> = flow {
        val client = httpClient
        val path = "/mobile/merchant/orders/$orderId"
        val body: Any? = request
        val headers = emptyMap<String, Any?>()
        val result = runCatching {
            val ktorClient = client.httpClient
            // Plain concatenation: orderId 42 gives baseUrl + "/mobile/merchant/orders/42", so a
            // trailing slash on baseUrl produces a double slash.
            val fullUrl = client.baseUrl + path
            val builder = HttpRequestBuilder()
            builder.url(fullUrl)
            builder.contentType(ContentType.Application.Json)
            // The per-call map is empty, so only the client's default headers are sent.
            for (entry in headers.entries) {
                builder.header(entry.key, entry.value)
            }
            builder.setBody(body)
            builder.method = HttpMethod.Put
            val response = HttpStatement(builder, ktorClient).execute()
            // Non-2xx responses become a NetworkException carrying the status code and body text
            when (response.status.isSuccess()) {
                true -> ApiResult.success(response.body<GetOrderMerchantResponseDto.GetOrderMerchantResponseDtoItem>())
                false -> throw NetworkException(response.status.value, response.bodyAsText())
            }
        }.getOrElse { ApiResult.failure(it) }
        // A failure, including the NetworkException thrown for a non-2xx status, is rethrown so
        // the flow ends with that error and emits nothing.
        val item = when (result) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.exception
        }
        emit(item)
    }

    suspend fun cancelOrder(
        orderId: Long,
        request: CancelOrderRequestDto?
    ): Flow<Unit> = flow {
        val client = httpClient
        val path = "/mobile/orders/$orderId/cancel-with-reason"
        val body: Any? = request
        val headers = emptyMap<String, Any?>()
        val result = runCatching {
            val ktorClient = client.httpClient
            // For orderId 7 this targets baseUrl + "/mobile/orders/7/cancel-with-reason".
            val fullUrl = client.baseUrl + path
            val builder = HttpRequestBuilder()
            builder.url(fullUrl)
            builder.contentType(ContentType.Application.Json)
            for (entry in headers.entries) {
                builder.header(entry.key, entry.value)
            }
            builder.setBody(body)
            builder.method = HttpMethod.Put
            val response = HttpStatement(builder, ktorClient).execute()
            // Non-2xx responses become a NetworkException carrying the status code and body text
            when (response.status.isSuccess()) {
                true -> ApiResult.success(response.body<Unit>())
                false -> throw NetworkException(response.status.value, response.bodyAsText())
            }
        }.getOrElse { ApiResult.failure(it) }
        // Errors are rethrown here so collectors see the failure instead of a Unit.
        val unit = when (result) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.exception
        }
        emit(unit)
    }

    private fun createSession(): SessionLocalStoreImpl {
        return SessionLocalStoreImpl()
    }
}
