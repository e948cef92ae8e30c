/*
 * Fetches available reservation slots for one venue, date and party size and emits the mapped list
 * to a flow collector. collectInto builds three query parameters, then runs fetchSlots in a try
 * that logs any throwable and wraps it as ApiResult.Error. On success the decoded response goes
 * through slotMapper and is emitted once. On error the failure goes to
 * ErrorUtils.retryOnUnauthorized, whose block emits all values of the flow from
 * TableReservationRepositoryImpl.searchRestaurants(query). fetchSlots performs the GET and either
 * decodes the body or throws.
 */
package net.fendevik.tablereservation.data.repository

import com.pridarex.kmmcommons.logging.logError
import com.pridarex.kmmcommons.network.ApiResult
import com.pridarex.kmmcommons.network.AppHttpClient
import com.pridarex.kmmcommons.network.NetworkException
import com.pridarex.kmmcommons.network.QueryParameter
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
import net.fendevik.tablereservation.data.remote.model.ApiRestaurantsAvailableSlotsResponse
import net.fendevik.tablereservation.data.remote.model.ErrorUtils
import net.fendevik.tablereservation.data.remote.model.TableAvailabilityQuery
import net.fendevik.tablereservation.domain.model.Table2

/**
 * Body of `getAvailableSlots(query)`: calls the
 * `/Reservation/available-slots` API and emits the mapped
 * slots into the flow.
 *
 * Network failures are logged and handed to [ErrorUtils.retryOnUnauthorized].
 */
internal class AvailableSlotsFlowBlock(private val query: TableAvailabilityQuery) {
    suspend fun collectInto(collector: FlowCollector<List<Table2>>) {
        val bearerClient = TableReservationRepositoryImpl.bearerClient
        // Names on the wire differ from the query's properties: branchId is sent as venueId and
        // guestCount as personsCount. Every request carries all three parameters in this order.
        val params = listOf(
            QueryParameter("venueId", query.branchId),
            QueryParameter("desiredDate", query.desiredDate),
            QueryParameter("personsCount", query.guestCount),
        )
        // Decoding failures from body() are thrown inside this try and so become ApiResult.Error
        // like network failures. Exceptions from slotMapper or emit on the success path are not
        // caught here.
        val apiResult: ApiResult<ApiRestaurantsAvailableSlotsResponse> = try {
            ApiResult.success(fetchSlots(bearerClient, "/Reservation/available-slots", params, emptyMap<String, String>()))
        } catch (t: Throwable) {
            bearerClient.logError("Error Calling network", t)
            ApiResult.error(t)
        }
        when (apiResult) {
            is ApiResult.Success -> {
                val mapped = TableReservationRepositoryImpl.slotMapper.mapSlots(apiResult.data)
                collector.emit(mapped)
            }
            is ApiResult.Error -> {
                // The collector sees a list only after a successful call and mapping, here only
                // when the repeated call succeeds.
                ErrorUtils.retryOnUnauthorized(apiResult.error) {
                    collector.emitAll(TableReservationRepositoryImpl.searchRestaurants(query))
                }
            }
        }
    }

    private suspend fun fetchSlots(client: AppHttpClient, path: String, query: List<QueryParameter>, headers: Map<String, Any>): ApiRestaurantsAvailableSlotsResponse = run {
        val builder = HttpRequestBuilder()
        // The path is concatenated directly onto baseUrl with no separator logic, so the base URL
        // must not already end with a slash.
        builder.url(client.baseUrl + path)
        for (q in query) {
            builder.parameter(q.key, q.value)
        }
        for ((k, v) in headers) {
            builder.header(k, v)
        }
        builder.method = HttpMethod.Get
        val statement = HttpStatement(builder, client.client)
        val httpResponse = statement.execute()
        // A 2xx status decodes the body as ApiRestaurantsAvailableSlotsResponse. Any other status,
        // for example 500, throws NetworkException carrying the code and body text.
        if (httpResponse.status.isSuccess()) {
            httpResponse.body<ApiRestaurantsAvailableSlotsResponse>()
        } else {
            throw NetworkException(httpResponse.status.value, httpResponse.bodyAsText())
        }
    }
}
