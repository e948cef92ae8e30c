/*
 * Serves as the body of a reservations flow. Invoke sends a GET to the bearer client's base URL
 * plus /Reservation and folds the outcome into an ApiResult, then emits into the collector. A
 * successful body goes through the reservation mapper. Any other error, thrown exceptions
 * included, goes to ErrorUtils.retryOnUnauthorized with a ReservationsRetryBlock that wraps the
 * same collector. The client and mapper are both read from TableReservationRepositoryImpl.
 */
package net.fendevik.tablereservation.data.repository

import com.pridarex.kmmcommons.logging.logError
import com.pridarex.kmmcommons.network.ApiResult
import com.pridarex.kmmcommons.network.NetworkException
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess
import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.tablereservation.data.remote.model.ApiReservationResponse
import net.fendevik.tablereservation.data.remote.model.ErrorUtils
import net.fendevik.tablereservation.domain.model.Reservation

/** Fetches all reservations and emits them mapped to domain models. */
internal class ReservationsFlowBlock : suspend (FlowCollector<List<Reservation>>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<List<Reservation>>) {
        println("Tester -> [redacted]")

        val client = TableReservationRepositoryImpl.bearerClient
        // runCatching turns every throwable from building, sending or decoding the request into a
        // logged ApiResult.error, so the when below only ever sees Success or Error.
        val result: ApiResult<ApiReservationResponse> = runCatching {
            val httpClient = client.client
            val builder = HttpRequestBuilder()
            builder.url(client.baseUrl + "/Reservation")
            builder.method = HttpMethod.Get
            // execute() without a block loads the whole response, so its body can still be read
            // after it returns.
            val response = HttpStatement(builder, httpClient).execute()
            if (response.status.isSuccess()) {
                ApiResult.success(response.body<ApiReservationResponse>())
            } else {
                // Throwing here sends a non-2xx reply, such as a 404, down the same logged error
                // path as a transport failure, keeping its numeric code and body text.
                throw NetworkException(response.status.value, response.bodyAsText())
            }
        }.getOrElse { error ->
            client.logError("Error Calling network", error)
            ApiResult.error(error)
        }
        when (result) {
            is ApiResult.Success -> collector.emit(
                TableReservationRepositoryImpl.reservationMapper.mapReservations(result.data)
            )
            is ApiResult.Error -> {
                // A 400 response is treated as having no reservations
                if (ErrorUtils.getStatusCode(result.error) == 400) {
                    // Emitting an empty list means collectors get a value rather than an error for
                    // this status.
                    collector.emit(emptyList())
                } else {
                    // Every failure other than 400 is passed on with ReservationsRetryBlock, which
                    // emits the repeated call's reservations into collector.
                    ErrorUtils.retryOnUnauthorized(result.error, ReservationsRetryBlock(collector))
                }
            }
        }
    }
}
