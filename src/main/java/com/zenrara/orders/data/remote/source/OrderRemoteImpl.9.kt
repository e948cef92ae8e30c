package com.zenrara.orders.data.remote.source

import com.zenrara.orders.data.remote.dto.customer.request.GiftMissingInfoRequestDto
import com.zenrara.orders.data.remote.dto.customer.response.TrackDriverResponseDto
import com.pridarex.kmmcommons.logging.logError
import com.pridarex.kmmcommons.network.ApiResult
import com.pridarex.kmmcommons.network.AppHttpClient
import com.pridarex.kmmcommons.network.NetworkException
import com.pridarex.kmmcommons.network.RequestHeader
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.content.EmptyContent
import io.ktor.http.isSuccess
import io.ktor.util.InternalAPI
import io.ktor.util.reflect.typeInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class OrderRemoteImpl(private val httpClient: AppHttpClient) {
    /**
     * Setting builder.body and builder.bodyType directly uses Ktor internal API, hence the opt-in.
     */
    @OptIn(InternalAPI::class)
    suspend fun submitGiftMissingInfo(
        orderId: String,
        request: GiftMissingInfoRequestDto?
    ): Flow<Unit> = flow {
        val client = httpClient
        val path = "/mobile/orders/gift/$orderId"
        val body = request
        val params = emptyMap<String, Any?>()
        // Any failure, including a non-2xx status, ends up as ApiResult.error and is rethrown to
        // the collector.
        val result: ApiResult<Unit> = runCatching {
            val ktorClient = client.httpClient
            val builder = HttpRequestBuilder()
            // Path starts with "/", so baseUrl should not end with one, or the URL gets a double
            // slash.
            builder.url(client.baseUrl + path)
            builder.contentType(ContentType.Application.Json)
            for ((key, value) in params) {
                builder.parameter(key, value)
            }
            // A missing request is sent as an empty body
            if (body == null) {
                builder.body = EmptyContent
                builder.bodyType = typeInfo<Any>()
            } else {
                builder.body = body
                builder.bodyType = typeInfo<Any>()
            }
            builder.method = HttpMethod.Post
            val response = HttpStatement(builder, ktorClient).execute()
            when (response.status.isSuccess()) {
                true -> ApiResult.success(response.body<Unit>())
                // Throwing here passes the status code and raw response text into getOrElse as the
                // error.
                false -> throw NetworkException(response.status.value, response.bodyAsText())
            }
        }.getOrElse { ApiResult.error(it) }
        // A successful Unit body is discarded. Only an Error matters here, and it aborts the flow
        // before emit.
        when (result) {
            is ApiResult.Success -> result.data
            is ApiResult.Error -> throw result.error
        }
        // Emits exactly once, and only after a successful response.
        emit(Unit)
    }

    /**
     * The flow is cold, so each collection sends a new GET request.
     */
    suspend fun trackDriver(trackingId: String): Flow<TrackDriverResponseDto> = flow {
        val client = httpClient
        val path = "/driver-tracking/$trackingId"
        val headers = emptyArray<RequestHeader>()
        val params = emptyMap<String, Any?>()
        val result: ApiResult<TrackDriverResponseDto> = runCatching {
            val ktorClient = client.httpClient
            val builder = HttpRequestBuilder()
            builder.url(client.baseUrl + path)
            for (requestHeader in headers) {
                builder.header(requestHeader.name, requestHeader.value)
            }
            for ((key, value) in params) {
                builder.parameter(key, value)
            }
            builder.method = HttpMethod.Get
            val response = HttpStatement(builder, ktorClient).execute()
            when (response.status.isSuccess()) {
                true -> ApiResult.success(response.body<TrackDriverResponseDto>())
                false -> throw NetworkException(response.status.value, response.bodyAsText())
            }
        }.getOrElse {
            // Failures are logged here before being rethrown, unlike in submitGiftMissingInfo.
            client.logError("Error Calling network", it)
            ApiResult.error(it)
        }
        val data = when (result) {
            is ApiResult.Success -> result.data
            is ApiResult.Error -> throw result.error
        }
        emit(data)
    }
}
