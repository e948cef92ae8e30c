/*
 * Posts a reservation request as JSON to the bearer client's base URL plus "/Reservation/reserve"
 * and emits the result into the calling flow. The request is built by hand and executed, and
 * runCatching turns any thrown exception into an ApiResult.Error, including the NetworkException
 * raised for a non-success status. On success, the decoded body is mapped by the repository's
 * reservationConfirmationMapper and emitted once. On error, the error goes to
 * ErrorUtils.retryOnUnauthorized along with a block that forwards another repository flow.
 */
package net.fendevik.tablereservation.data.repository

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
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import net.fendevik.tablereservation.data.remote.model.ApiReservationReserveResponse
import net.fendevik.tablereservation.data.remote.model.requests.ReserveRequestModel
import net.fendevik.tablereservation.data.remote.model.ErrorUtils
import net.fendevik.tablereservation.domain.model.ReservationConfirmation

internal suspend fun FlowCollector<ReservationConfirmation>.reserve(request: ReserveRequestModel) {
    val client = TableReservationRepositoryImpl.bearerClient
    // The map is empty, so the header loop below adds nothing and the only header set explicitly
    // is the content type.
    val headers = emptyMap<String, Any>()
    val result = runCatching {
        val httpClient = client.client
        val urlString = client.baseUrl + "/Reservation/reserve"
        val builder = HttpRequestBuilder()
        builder.url(urlString)
        builder.contentType(ContentType.Application.Json)
        headers.forEach { (key, value) -> builder.header(key, value) }
        builder.setBody<Any>(request)
        builder.method = HttpMethod.Post
        val response = HttpStatement(builder, httpClient).execute()
        // Non-success responses become a NetworkException carrying status code and body text
        when (response.status.isSuccess()) {
            true -> ApiResult.success(response.call.body<ApiReservationReserveResponse>())
            false -> throw NetworkException(response.status.value, response.bodyAsText())
        }
    }.getOrElse { ApiResult.error(it) }
    when (result) {
        is ApiResult.Success -> emit(TableReservationRepositoryImpl.reservationConfirmationMapper.mapReservePayment(result.data))
        is ApiResult.Error -> ErrorUtils.retryOnUnauthorized(result.error) {
            emitAll(TableReservationRepositoryImpl.updateReservation(request))
        }
    }
}
