package com.zenrara.orders.data.remote.source

import com.zenrara.orders.data.remote.dto.customer.request.CreateOrderRequestDto
import com.zenrara.orders.data.remote.dto.customer.request.CreateOrderV2RequestDto
import com.zenrara.orders.data.remote.dto.customer.response.CreateOrderV2ResponseDto
import com.zenrara.orders.data.remote.dto.customer.response.GetCustomerOrdersItemDto
import com.pridarex.kmmcommons.network.ApiResult
import com.pridarex.kmmcommons.network.NetworkException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.client.call.body
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.content.EmptyContent
import io.ktor.http.isSuccess
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class OrderRemoteImpl {

    /**
     * Creates a new order from a [CreateOrderRequestDto] payload.
     *
     * Sends a POST request to `/mobile/orders` on the client's base URL. A successful response body
     * is decoded into a [GetCustomerOrdersItemDto]; any other status raises a [NetworkException].
     * On failure an [ApiResult.Error] is re-thrown as a [Throwable].
     *
     * @param request The request payload defining the order to create.
     */
    suspend fun createOrder(request: CreateOrderRequestDto?): Flow<GetCustomerOrdersItemDto> = flow {
        val client = httpClient
        // runCatching catches every Throwable from building, sending, decoding or the status
        // check, and wraps it as ApiResult.failure rather than letting it escape here.
        val result = runCatching {
            val builder = HttpRequestBuilder().apply {
                url(client.baseUrl + "/mobile/orders")
                emptyMap<String, Any?>().forEach { (key, value) -> header(key, value) }
                // A null request sends EmptyContent, so no body is serialised even though the
                // content type is still JSON.
                if (request == null) setBody<Any>(EmptyContent) else setBody<Any>(request)
                method = HttpMethod.Post
                contentType(ContentType.Application.Json)
            }
            val response = HttpStatement(builder, client.client).execute()
            if (response.status.isSuccess()) {
                ApiResult.success(response.body<GetCustomerOrdersItemDto>())
            } else {
                // Any non-2xx status, such as 404, becomes a NetworkException holding the status
                // code and the raw body text, so an error payload is never decoded as the response
                // DTO.
                throw NetworkException(response.status.value, response.bodyAsText())
            }
        }.getOrElse { ApiResult.failure(it) }

        // The flow emits exactly one item on success. On failure it emits nothing, and the
        // collector receives the original exception.
        when (result) {
            is ApiResult.Success -> emit(result.data)
            is ApiResult.Error -> throw result.error
        }
    }

    /**
     * Creates a new order using the V2 request format.
     *
     * Sends a POST request to `/mobile/orders/create` on the client's base URL. A successful
     * response body is decoded into a [CreateOrderV2ResponseDto]; any other status raises a
     * [NetworkException].
     * On failure an [ApiResult.Error] is re-thrown as a [Throwable].
     *
     * @param request The request payload defining the order(s) to create.
     */
    suspend fun createOrderV2(request: CreateOrderV2RequestDto?): Flow<CreateOrderV2ResponseDto> = flow {
        val client = httpClient
        val result = runCatching {
            val builder = HttpRequestBuilder().apply {
                url(client.baseUrl + "/mobile/orders/create")
                emptyMap<String, Any?>().forEach { (key, value) -> header(key, value) }
                if (request == null) setBody<Any>(EmptyContent) else setBody<Any>(request)
                method = HttpMethod.Post
                contentType(ContentType.Application.Json)
            }
            val response = HttpStatement(builder, client.client).execute()
            if (response.status.isSuccess()) {
                ApiResult.success(response.body<CreateOrderV2ResponseDto>())
            } else {
                // Error statuses map to NetworkException the same way as in createOrder.
                throw NetworkException(response.status.value, response.bodyAsText())
            }
        }.getOrElse { ApiResult.failure(it) }

        // Same single-emission contract as createOrder.
        when (result) {
            is ApiResult.Success -> emit(result.data)
            is ApiResult.Error -> throw result.error
        }
    }

}
