package com.zenrara.orders.data.remote.source

import com.zenrara.orders.data.remote.dto.customer.response.GetCustomerOrdersItemDto
import com.pridarex.kmmcommons.logging.logError
import com.pridarex.kmmcommons.network.ApiResult
import com.pridarex.kmmcommons.network.AppHttpClient
import com.pridarex.kmmcommons.network.NetworkException
import com.pridarex.kmmcommons.network.RequestParam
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

// The customer-order calls. Each builds a GET request against the app client, runs it,
// and emits the parsed body; a failure is logged and then rethrown into the flow.
internal class OrderRemoteImpl(private val appClient: AppHttpClient) {

    suspend fun getCustomerOrders(
        orderFilterType: Int?,
        page: Int
    ): Flow<List<GetCustomerOrdersItemDto>> = flow {
        val client = appClient
        val parameters = buildList {
         if(orderFilterType != null) add(RequestParam("orderFilterType", orderFilterType))
            else add(RequestParam("", ""))
            add(RequestParam("page", page))
            // Every page asks for a fixed 100 items; only the page number comes from the caller.
            add(RequestParam("pageCount", 100))
        }
        val headers = emptyMap<String, Any?>()
        // runCatching also catches the NetworkException thrown below, so a non-2xx status and a
        // transport or parse failure both end up as ApiResult.Error and get logged once.
        val result = runCatching {
            val httpClient = client.client
            val builder = HttpRequestBuilder()
            builder.url(client.baseUrl + "/mobile/customer-orders")
            parameters.forEach { builder.parameter(it.key, it.value) }
            headers.forEach { (key, value) -> builder.header(key, value) }
            builder.method = HttpMethod.Get
            val response = HttpStatement(builder, httpClient).execute()
            when (response.status.isSuccess()) {
                true -> ApiResult.success(response.body<List<GetCustomerOrdersItemDto>>())
                // A non-2xx reply is not parsed as orders; its status code and raw body text
                // travel in the exception.
                false -> throw NetworkException(response.status.value, response.bodyAsText())
            }
        }.getOrElse {
            client.logError("Error Calling network", it)
            ApiResult.error(it)
        }
        // The flow emits exactly one list on success and nothing on failure; collectors see the
        // failure as an exception, not as an empty list.
        when (result) {
            is ApiResult.Success -> emit(result.data)
            is ApiResult.Error -> throw result.exception
        }
    }

    suspend fun getCustomerOrdersById(orderId: Long): Flow<GetCustomerOrdersItemDto> = flow {
        val client = appClient
        // The id goes into the path, so this request carries no query parameters or extra headers.
        val path = "/mobile/orders/$orderId/details"
        val parameters = emptyList<RequestParam>()
        val headers = emptyMap<String, Any?>()
        val result = runCatching {
            val httpClient = client.client
            val builder = HttpRequestBuilder()
            builder.url(client.baseUrl + path)
            parameters.forEach { builder.parameter(it.key, it.value) }
            headers.forEach { (key, value) -> builder.header(key, value) }
            builder.method = HttpMethod.Get
            val response = HttpStatement(builder, httpClient).execute()
            when (response.status.isSuccess()) {
                true -> ApiResult.success(response.body<GetCustomerOrdersItemDto>())
                false -> throw NetworkException(response.status.value, response.bodyAsText())
            }
        }.getOrElse {
            client.logError("Error Calling network", it)
            ApiResult.error(it)
        }
        when (result) {
            is ApiResult.Success -> emit(result.data)
            is ApiResult.Error -> throw result.exception
        }
    }
}
