package com.zenrara.orders.data.remote.source

import com.zenrara.orders.data.remote.dto.customer.request.ChangePaymentMethodRequestDto
import com.zenrara.orders.data.remote.dto.customer.request.CheckCouponRequestDto
import com.zenrara.orders.data.remote.dto.customer.response.CheckCouponResponseDto
import com.zenrara.orders.data.remote.dto.customer.response.GetCustomerOrdersItemDto
import com.pridarex.kmmcommons.network.ApiResult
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
import io.ktor.http.content.EmptyContent
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class OrderRemoteImpl {

    // Sends a PUT with the new payment method and emits the updated order.
    suspend fun changeOrderPayment(
        orderId: Long,
        modePayment: ChangePaymentMethodRequestDto?
    ): Flow<GetCustomerOrdersItemDto> = flow {
        // Nothing here runs until the flow is collected, and each collection sends a new PUT
        // request.
        val appHttpClient = httpClient
        val path = "/mobile/orders/$orderId/payment-method"
        val headers = emptyMap<String, Any?>()
        // Any failure, including the non-2xx status thrown below, becomes ApiResult.error and is
        // rethrown after the request, so collectors see it as the flow's exception.
        val result: ApiResult<GetCustomerOrdersItemDto> = runCatching {
            val client = appHttpClient.httpClient
            // The path starts with a slash, so a base URL ending in a slash would produce a double
            // slash.
            val url = appHttpClient.getBaseUrl() + path
            val builder = HttpRequestBuilder()
            builder.url(url)
            builder.contentType(ContentType.Application.Json)
            for ((key, value) in headers) {
                builder.header(key, value)
            }
            // A null argument sends EmptyContent, so no body is serialized, but the JSON content
            // type is still set.
            if (modePayment == null) {
                builder.setBody<Any>(EmptyContent)
            } else {
                builder.setBody<Any>(modePayment)
            }
            builder.method = HttpMethod.Put
            val response = HttpStatement(builder, client).execute()
            when (response.status.isSuccess()) {
                true -> ApiResult.success(response.call.body<GetCustomerOrdersItemDto>())
                // The error body is read as text so the server's message travels with the status
                // code, such as 404.
                false -> throw NetworkException(response.status.value, response.bodyAsText())
            }
        }.getOrElse { ApiResult.error(it) }
        val data = when (result) {
            is ApiResult.Success -> result.data
            is ApiResult.Error -> throw result.exception
        }
        emit(data)
    }

    // Sends the coupon for a cart and emits the coupon check response.
    suspend fun checkCouponStatus(
        cartId: Long,
        checkCoupon: CheckCouponRequestDto?
    ): Flow<CheckCouponResponseDto> = flow {
        val appHttpClient = httpClient
        val path = "/mobile/carts/$cartId/coupon"
        val headers = emptyMap<String, Any?>()
        // Any failure here, including a non-2xx status, is rethrown after the request, as in
        // changeOrderPayment.
        val result: ApiResult<CheckCouponResponseDto> = runCatching {
            val client = appHttpClient.httpClient
            val url = appHttpClient.getBaseUrl() + path
            val builder = HttpRequestBuilder()
            builder.url(url)
            builder.contentType(ContentType.Application.Json)
            for ((key, value) in headers) {
                builder.header(key, value)
            }
            // A null coupon sends no body, but the request is still a POST.
            if (checkCoupon == null) {
                builder.setBody<Any>(EmptyContent)
            } else {
                builder.setBody<Any>(checkCoupon)
            }
            builder.method = HttpMethod.Post
            val response = HttpStatement(builder, client).execute()
            when (response.status.isSuccess()) {
                true -> ApiResult.success(response.call.body<CheckCouponResponseDto>())
                false -> throw NetworkException(response.status.value, response.bodyAsText())
            }
        }.getOrElse { ApiResult.error(it) }
        val data = when (result) {
            is ApiResult.Success -> result.data
            is ApiResult.Error -> throw result.exception
        }
        emit(data)
    }
}
