package com.zenrara.orders.data.remote.source

import com.zenrara.orders.data.remote.dto.customer.response.GetGiftMissingInfoResponseDto
import com.zenrara.orders.data.remote.dto.merchant.response.GetOrderMerchantResponseDto
import com.pridarex.kmmcommons.logging.logError
import com.pridarex.kmmcommons.network.ApiResult
import com.pridarex.kmmcommons.network.AppHttpClient
import com.pridarex.kmmcommons.network.NetworkException
import com.pridarex.kmmcommons.network.QueryParam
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

class OrderRemoteImpl(
    private val httpClient: AppHttpClient,
) {

    /**
     * The flow is cold, so no request is sent until it is collected, and each collection sends a
     * new one. It emits exactly one response or throws.
     */
    suspend fun getGiftMissingInfoByToken(token: String): Flow<GetGiftMissingInfoResponseDto> = flow {
        val path = "/mobile/orders/gift/$token"
        val queryParams = emptyArray<QueryParam>()
        val headers = emptyMap<String, Any?>()
        val result = runCatching {
            val builder = HttpRequestBuilder()
            builder.url(httpClient.baseUrl + path)
            for (param in queryParams) {
                builder.parameter(param.key, param.value)
            }
            for ((key, value) in headers) {
                builder.header(key, value)
            }
            builder.method = HttpMethod.Get
            val response = HttpStatement(builder, httpClient.client).execute()
            if (response.status.isSuccess()) {
                ApiResult.success(response.body<GetGiftMissingInfoResponseDto>())
            } else {
                // Throwing inside runCatching routes non-2xx statuses through the same logging and
                // ApiResult.error path as transport and parsing failures, keeping the status code
                // and body text.
                throw NetworkException(response.status.value, response.bodyAsText())
            }
        }.getOrElse { error ->
            httpClient.logError("Error Calling network", error)
            ApiResult.error(error)
        }
        // Errors are logged once, then rethrown, so a collector sees the exception rather than an
        // empty flow.
        when (result) {
            is ApiResult.Success -> emit(result.data)
            is ApiResult.Error -> throw result.exception
        }
    }

    suspend fun getHistoryMerchantOrders(
        page: Int
    ): Flow<GetOrderMerchantResponseDto> = flow {
        val path = "/mobile/merchant/v2/orders"
        val queryParams = arrayOf(
            QueryParam("page", 1),
            QueryParam("pageCount", 3000)
        )
        val headers = emptyMap<String, Any?>()
        // Every failure is logged here before it reaches the collector, including the
        // NetworkException thrown for a non-2xx status.
        val result = runCatching {
            val builder = HttpRequestBuilder()
            builder.url(httpClient.baseUrl + path)
            for (param in queryParams) {
                builder.parameter(param.key, param.value)
            }
            for ((key, value) in headers) {
                builder.header(key, value)
            }
            builder.method = HttpMethod.Get
            val response = HttpStatement(builder, httpClient.client).execute()
            if (response.status.isSuccess()) {
                ApiResult.success(response.body<GetOrderMerchantResponseDto>())
            } else {
                throw NetworkException(response.status.value, response.bodyAsText())
            }
        }.getOrElse { error ->
            httpClient.logError("Error Calling network", error)
            ApiResult.error(error)
        }
        // Same contract as above: one emitted value on success, otherwise the logged exception is
        // rethrown.
        when (result) {
            is ApiResult.Success -> emit(result.data)
            is ApiResult.Error -> throw result.exception
        }
    }
}
