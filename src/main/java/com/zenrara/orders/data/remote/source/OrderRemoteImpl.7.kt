package com.zenrara.orders.data.remote.source

import com.zenrara.orders.data.remote.dto.merchant.response.GetOrderMerchantResponseDto
import com.zenrara.orders.data.remote.dto.merchant.response.GetOrderMerchantResponseDto.GetOrderMerchantResponseDtoItem
import com.pridarex.kmmcommons.logging.logError
import com.pridarex.kmmcommons.network.ApiResult
import com.pridarex.kmmcommons.network.AppHttpClient
import com.pridarex.kmmcommons.network.NetworkException
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// The two merchant order calls that fetch a paged list and a single order,
// each emitting the fetched data or throwing its error.
class OrderRemoteImpl(
    private val appHttpClient: AppHttpClient
) {

    suspend fun getLiveMerchantOrders(
        orderFilterType: Int,
        merchantTypeId: Int,
        orderStatusId: Int
    ): Flow<GetOrderMerchantResponseDto> = flow {
        // The request runs when the flow is collected, and again on each new collection. Any throw
        // here, whether from transport, a non-success status or body parsing, becomes a failure
        // result.
        val client = runCatching {
            val httpClient = appHttpClient.httpClient
            val url = "${appHttpClient.baseUrl}/mobile/merchant/v2/orders"
            val builder = HttpRequestBuilder()
            builder.url(url)
            builder.parameter("orderFilterType", orderFilterType)
            builder.parameter("OrderStatusId", orderStatusId)
            // Only page 1 is requested, sized to hold up to 3000 orders in a single response.
            builder.parameter("page", 1)
            builder.parameter("pageCount", 3000)
            builder.method = HttpMethod.Get
            val response = HttpStatement(builder, httpClient).execute()
            when (response.status.isSuccess()) {
                true -> ApiResult.success(response.body<GetOrderMerchantResponseDto>())
                // A non-success status carries its code and response text
                false -> throw NetworkException(response.status.value, response.bodyAsText())
            }
        }.getOrElse {
            // Every failure is logged once here, then rethrown to the collector below.
            appHttpClient.logError(message = "Error Calling network", throwable = it)
            ApiResult.failure(it)
        }

        // On success the flow emits exactly one value. On failure it emits nothing and ends with
        // the original error.
        when (client) {
            is ApiResult.Error -> throw client.error
            is ApiResult.Success -> {
                emit(client.data)
            }
        }
    }

    suspend fun getMerchantOrdersById(id: Int): Flow<GetOrderMerchantResponseDtoItem> = flow {
        // Same handling as the list call: runs per collection, logs then rethrows any failure.
        val client = runCatching {
            val httpClient = appHttpClient.httpClient
            // The id goes into the path as given, so zero or negative ids are sent unchanged.
            val url = "${appHttpClient.baseUrl}/mobile/merchant/v2/orders/$id"
            val builder = HttpRequestBuilder()
            builder.url(url)
            builder.method = HttpMethod.Get
            val response = HttpStatement(builder, httpClient).execute()
            when (response.status.isSuccess()) {
                true -> ApiResult.success(response.body<GetOrderMerchantResponseDtoItem>())
                // A non-success status carries its code and response text
                false -> throw NetworkException(response.status.value, response.bodyAsText())
            }
        }.getOrElse {
            appHttpClient.logError(message = "Error Calling network", throwable = it)
            ApiResult.failure(it)
        }

        when (client) {
            is ApiResult.Error -> throw client.error
            is ApiResult.Success -> {
                emit(client.data)
            }
        }
    }
}
