package com.zenrara.orders.data.remote.source

import com.zenrara.orders.data.remote.dto.customer.request.CheckoutRequestDto
import com.zenrara.orders.data.remote.dto.customer.request.CreateOrderRequestDto
import com.zenrara.orders.data.remote.dto.customer.response.CheckoutResponseDto
import com.zenrara.orders.data.remote.dto.customer.response.CheckoutV2ResponseDto
import com.pridarex.kmmcommons.network.AppHttpClient
import com.pridarex.kmmcommons.network.NetworkException
import com.pridarex.kmmcommons.network.NetworkResult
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
import io.ktor.http.content.EmptyContent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// Checkout calls of the order remote source: they post to the cart endpoints and emit the
// parsed response, or throw the error of the failed request.
class OrderRemoteImpl(
    private val httpClient: AppHttpClient
) {

    /**
     * Cold flow: the POST is sent only when collected, and again on every collection. It emits
     * exactly one response or throws.
     */
    suspend fun checkout(orderId: Long, request: CreateOrderRequestDto?): Flow<CheckoutResponseDto> = flow {
        // For orderId 42 this gives "/mobile/carts/42/checkout". It is appended to baseUrl as is,
        // so a trailing slash on baseUrl would give a double slash.
        val path = "/mobile/carts/$orderId/checkout"
        val headers = emptyMap<String, Any?>()
        // Any failure of the request is turned into an error result and rethrown below
        val result = runCatching {
            val client = httpClient.client
            val url = "${httpClient.baseUrl}$path"
            val builder = HttpRequestBuilder()
            builder.url(url)
            builder.contentType(ContentType.Application.Json)
            headers.forEach { (x, y) -> builder.header(x, y) }
            // A null request sends a POST with no body instead of a serialized null.
            if (request == null) {
                builder.setBody<Any>(EmptyContent)
            } else {
                builder.setBody<Any>(request)
            }
            builder.method = HttpMethod.Post
            val response = HttpStatement(builder, client).execute()
            if (response.status.isSuccess()) {
                NetworkResult.success(response.call.body<CheckoutResponseDto>())
            } else {
                // Non-success responses keep the status code and the raw body text, since an error
                // body need not match the response DTO.
                throw NetworkException(
                    response.status.value,
                    response.bodyAsText()
                )
            }
        }
        // This also catches a failure to decode the success body, which is rethrown like any
        // request error.
        val networkResult = result.getOrElse { NetworkResult.error(it) }
        val data = when (networkResult) {
            is NetworkResult.Success -> networkResult.data
            is NetworkResult.Error -> throw networkResult.exception
        }
        emit(data)
    }

    /**
     * Same steps as checkout, but posts to the checkout-validation endpoint and decodes
     * CheckoutV2ResponseDto.
     */
    suspend fun checkoutV2(
        orderId: Long,
        request: CheckoutRequestDto?
    ): Flow<CheckoutV2ResponseDto> = flow {
        val path = "/mobile/carts/$orderId/checkout-validation"
        val headers = emptyMap<String, Any?>()
        // Any failure of the request is turned into an error result and rethrown below
        val result = runCatching {
            val client = httpClient.client
            val url = "${httpClient.baseUrl}$path"
            val builder = HttpRequestBuilder()
            builder.url(url)
            builder.contentType(ContentType.Application.Json)
            headers.forEach { (x, y) -> builder.header(x, y) }
            if (request == null) {
                builder.setBody<Any>(EmptyContent)
            } else {
                builder.setBody<Any>(request)
            }
            builder.method = HttpMethod.Post
            val response = HttpStatement(builder, client).execute()
            if (response.status.isSuccess()) {
                NetworkResult.success(response.call.body<CheckoutV2ResponseDto>())
            } else {
                throw NetworkException(
                    response.status.value,
                    response.bodyAsText()
                )
            }
        }
        val networkResult = result.getOrElse { NetworkResult.error(it) }
        val data = when (networkResult) {
            is NetworkResult.Success -> networkResult.data
            is NetworkResult.Error -> throw networkResult.exception
        }
        emit(data)
    }

}
