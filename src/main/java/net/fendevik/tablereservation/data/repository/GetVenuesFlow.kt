/*
 * Fetches a page of venues near a coordinate as a cold flow, so nothing runs until it is
 * collected. The request's fields become query parameters, a GET to the Venue endpoint runs
 * through the bearer client, and a successful body is mapped to domain venues and emitted once.
 * Non-success statuses and thrown exceptions are logged and collected into an error result, which
 * is handed to ErrorUtils.retryOnUnauthorized instead of being emitted.
 */
package net.fendevik.tablereservation.data.repository

import com.pridarex.kmmcommons.logging.logError
import com.pridarex.kmmcommons.network.ApiResult
import com.pridarex.kmmcommons.network.NetworkException
import com.pridarex.kmmcommons.network.QueryParameter
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import net.fendevik.tablereservation.data.remote.model.ApiVenueResponse
import net.fendevik.tablereservation.data.remote.model.GetVenuesList
import net.fendevik.tablereservation.data.remote.model.ErrorUtils

fun TableReservationRepositoryImpl.getVenuesFlow(request: GetVenuesList) = flow {
    // Location and paging are always sent, the keyword only when it is non-empty, and the city and
    // area only when they are non-null.
    val query = buildList {
        add(QueryParameter("latitude", request.latitude))
        add(QueryParameter("longitude", request.longitude))
        add(QueryParameter("PageNumber", request.pageNumber))
        add(QueryParameter("PageSize", request.pageSize))
        if (!request.keyword.isNullOrEmpty()) {
            add(QueryParameter("keyword", request.keyword))
        }
        if (request.cityId != null) {
            add(QueryParameter("cityId", request.cityId))
        }
        if (request.areaId != null) {
            add(QueryParameter("areaId", request.areaId))
        }
        // Each id becomes its own repeated parameter, so cuisineIds [3, 7] yields cuisineIds=3 and
        // cuisineIds=7, while a null or empty list adds none.
        request.cuisineIds?.forEach {
            add(QueryParameter("cuisineIds", it))
        }
        request.zoneTypeIds?.forEach {
            add(QueryParameter("zoneTypeIds", it))
        }
    }
    val client = bearerClient
    // Network failures are logged and turned into an error result
    val result = runCatching {
        val builder = HttpRequestBuilder()
        builder.url(client.baseUrl + "/Venue")
        query.forEach { queryParameter ->
            builder.parameter(queryParameter.key, queryParameter.value)
        }
        builder.method = HttpMethod.Get
        val response = HttpStatement(builder, client.client).execute()
        // A non-2xx status is thrown as a NetworkException with the code and raw body, so it takes
        // the same getOrElse path as transport errors.
        when (response.status.isSuccess()) {
            true -> ApiResult.success(response.body<ApiVenueResponse>())
            false -> throw NetworkException(response.status.value, response.bodyAsText())
        }
    }.getOrElse { error ->
        client.logError("Error Calling network", error)
        ApiResult.error(error)
    }
    when (result) {
        is ApiResult.Success -> emit(venueListMapper.toDomainVenues(result.data))
        is ApiResult.Error -> ErrorUtils.retryOnUnauthorized(result.error) { emitAll(searchAvailableTables(request)) }
    }
}
