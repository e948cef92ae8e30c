/*
 * Fetches the VAT value with a bearer-authenticated GET and emits it as a ReservationPrice into
 * the calling flow. Transport failures and non-success statuses are logged and turned into an
 * ApiResult error. That error is then handed to the unauthorized-retry helper together with an
 * empty block.
 */
package net.fendevik.tablereservation.data.repository

import com.pridarex.kmmcommons.logging.logError
import com.pridarex.kmmcommons.network.ApiResult
import com.pridarex.kmmcommons.network.NetworkException
import com.pridarex.kmmcommons.network.RequestHeader
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess
import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.tablereservation.data.remote.exception.MappingException
import net.fendevik.tablereservation.data.remote.model.ApiVatResponse
import net.fendevik.tablereservation.data.remote.model.ErrorUtils
import net.fendevik.tablereservation.domain.model.ReservationPrice

internal suspend fun FlowCollector<ReservationPrice>.emitVatValue() {
    val client = TableReservationRepositoryImpl.bearerClient
    val headers = emptyArray<RequestHeader>()
    val params = emptyMap<String, Any?>()
    // runCatching wraps both the network call and the status check, so a thrown NetworkException
    // ends up in getOrElse as an error result instead of escaping.
    when (val result = runCatching {
        val httpClient = client.client
        val requestUrl = client.baseUrl + "/Common/vat"
        val request = HttpRequestBuilder().apply {
            url(requestUrl)
            for (requestHeader in headers) {
                header(requestHeader.name, requestHeader.value)
            }
            for ((key, value) in params) {
                parameter(key, value)
            }
            method = HttpMethod.Get
        }
        val response = HttpStatement(request, httpClient).execute()
        if (response.status.isSuccess()) {
            ApiResult.success(response.call.body<ApiVatResponse>())
        } else {
            // A non-2xx status carries its code and the response text into the exception; for
            // example, a 401 becomes NetworkException(401, body).
            throw NetworkException(response.status.value, response.bodyAsText())
        }
    }.getOrElse { apiError ->
        client.logError("Error Calling network", apiError)
        ApiResult.error(apiError)
    }) {
        is ApiResult.Success -> {
            // This null check sits outside runCatching, so a missing value reaches the collector
            // as a MappingException rather than being logged as a network error.
            val vatValue = result.data.vatValue
                ?: throw MappingException("Vat value cannot be null!")

            emit(ReservationPrice(vatValue))
        }

        is ApiResult.Error -> ErrorUtils.retryOnUnauthorized(result.error) {}
    }
}
