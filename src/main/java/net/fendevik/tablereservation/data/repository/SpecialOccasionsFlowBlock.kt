/*
 * Fetches special occasions the same way as the reservations block: a GET to the base URL plus
 * /Reservation/special-occasions through the bearer client, with failures logged and wrapped as
 * ApiResult.error. A successful body is mapped by specialOccasionMapper into TableType items and
 * emitted. There is no separate 400 case here, so every error, whatever its status, goes to
 * ErrorUtils.retryOnUnauthorized.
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
import net.fendevik.tablereservation.data.remote.model.ApiSpecialOccasionsResponse
import net.fendevik.tablereservation.data.remote.model.ErrorUtils
import net.fendevik.tablereservation.domain.model.TableType

/** Fetches special occasions and emits them mapped to domain models. */
internal class SpecialOccasionsFlowBlock : suspend (FlowCollector<List<TableType>>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<List<TableType>>) {
        val client = TableReservationRepositoryImpl.bearerClient

        val result: ApiResult<ApiSpecialOccasionsResponse> = runCatching {
            val httpClient = client.client
            val builder = HttpRequestBuilder()
            builder.url(client.baseUrl + "/Reservation/special-occasions")
            builder.method = HttpMethod.Get
            val response = HttpStatement(builder, httpClient).execute()
            if (response.status.isSuccess()) {
                ApiResult.success(response.body<ApiSpecialOccasionsResponse>())
            } else {
                // Throwing routes a non-2xx reply through getOrElse, so it is logged and becomes
                // ApiResult.error with the status code and body text attached.
                throw NetworkException(response.status.value, response.bodyAsText())
            }
        }.getOrElse { error ->
            client.logError("Error Calling network", error)
            ApiResult.error(error)
        }
        when (result) {
            is ApiResult.Success -> collector.emit(
                TableReservationRepositoryImpl.specialOccasionMapper.mapSpecialOccasions(result.data)
            )
            is ApiResult.Error -> ErrorUtils.retryOnUnauthorized(
                result.error,
                SpecialOccasionsRetryBlock(collector),
            )
        }
    }
}
