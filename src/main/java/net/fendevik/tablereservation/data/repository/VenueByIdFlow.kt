/*
 * Loads one venue by id with a bearer-authenticated GET, maps the response to a domain Venue and
 * emits it into the calling flow. The request is built and executed inside runCatching, so network
 * failures and non-success statuses become a logged ApiResult error. On error, the
 * unauthorized-retry helper receives a block that collects the repository's getReservationDetails
 * flow for the same id into this collector.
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
import kotlinx.coroutines.flow.emitAll
import net.fendevik.tablereservation.data.remote.model.ApiVenueByIdResponse
import net.fendevik.tablereservation.data.remote.model.ErrorUtils
import net.fendevik.tablereservation.domain.model.Venue

internal suspend fun FlowCollector<Venue>.emitVenueById(venueId: Int) {
    val client = TableReservationRepositoryImpl.bearerClient
    // The id goes straight into the path; for example, venueId 42 requests baseUrl + "/Venue/42".
    val path = "/Venue/$venueId"
    val headers = emptyArray<RequestHeader>()
    val params = emptyMap<String, Any?>()
    when (val result = runCatching {
        val httpClient = client.client
        val requestUrl = client.baseUrl + path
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
            ApiResult.success(response.call.body<ApiVenueByIdResponse>())
        } else {
            throw NetworkException(response.status.value, response.bodyAsText())
        }
    }.getOrElse { apiError ->
        client.logError("Error Calling network", apiError)
        ApiResult.error(apiError)
    }) {
        is ApiResult.Success -> {
            // Mapping runs after runCatching has finished, so an exception from the mapper is not
            // turned into an error result and reaches the collector.
            val venue = TableReservationRepositoryImpl.venueMapper.mapVenue(result.data)
            emit(venue)
        }

        is ApiResult.Error -> {
            // The block runs in this collector's scope, so everything getReservationDetails emits
            // is passed to the same downstream.
            ErrorUtils.retryOnUnauthorized(result.error) {
                emitAll(TableReservationRepositoryImpl.getReservationDetails(venueId))
            }
        }
    }
}
