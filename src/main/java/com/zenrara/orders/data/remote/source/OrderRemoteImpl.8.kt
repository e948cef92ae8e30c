package com.zenrara.orders.data.remote.source

import com.zenrara.orders.data.remote.dto.customer.request.GiftMissingInfoRequestDto
import com.zenrara.orders.data.remote.dto.customer.request.ReorderRequestDto
import com.zenrara.orders.domain.model.customer.GiftStatus
import com.pridarex.kmmcommons.network.ApiResult
import com.pridarex.kmmcommons.network.AppHttpClient
import com.pridarex.kmmcommons.network.NetworkException
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class OrderRemoteImpl(
    private val httpClient: AppHttpClient
) {

    /**
     * Cold flow: the POST runs only when the flow is collected, and each new collection sends it
     * again.
     */
    suspend fun rejectGift(giftId: String): Flow<Unit> = flow {
        val client = httpClient
        val path = "/mobile/orders/gift/$giftId"
        // The status goes over the wire as its enum ordinal, so reordering the GiftStatus
        // constants changes what the server receives.
        val body = GiftMissingInfoRequestDto(GiftStatus.REJECTED.ordinal)
        val requestHeaders = emptyMap<String, Any?>()
        val result = runCatching {
            val response = client.httpClient.request {
                url(client.baseUrl + path)
                contentType(ContentType.Application.Json)
                for ((key, value) in requestHeaders) {
                    header(key, value)
                }
                setBody<Any>(body)
                method = HttpMethod.Post
            }
            when (response.status.isSuccess()) {
                // The response body is read as Unit, so any reply content is ignored.
                true -> ApiResult.success(response.body<Unit>())
                // A non-2xx reply becomes a NetworkException carrying the status code and body
                // text, and runCatching turns it into ApiResult.error.
                false -> throw NetworkException(response.status.value, response.bodyAsText())
            }
        }.getOrElse { ApiResult.error(it) }
        // Any failure is rethrown, so collectors see an exception rather than an emitted error
        // value.
        when (result) {
            is ApiResult.Success -> emit(Unit)
            is ApiResult.Error -> throw result.exception
        }
    }

    suspend fun reorder(orderId: Long): Flow<Unit> = flow {
        val client = httpClient
        val body = ReorderRequestDto(orderId)
        val requestHeaders = emptyMap<String, Any?>()
        val result = runCatching {
            val response = client.httpClient.request {
                url(client.baseUrl + "/orders/reorder")
                contentType(ContentType.Application.Json)
                for ((key, value) in requestHeaders) {
                    header(key, value)
                }
                setBody<Any>(body)
                method = HttpMethod.Post
            }
            when (response.status.isSuccess()) {
                true -> ApiResult.success(response.body<Unit>())
                false -> throw NetworkException(response.status.value, response.bodyAsText())
            }
        }.getOrElse { ApiResult.error(it) }
        when (result) {
            is ApiResult.Success -> emit(result.data)
            is ApiResult.Error -> throw result.exception
        }
    }
}
