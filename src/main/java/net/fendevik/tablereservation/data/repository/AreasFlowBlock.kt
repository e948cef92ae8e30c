/*
 * Fetches venue areas over the shared bearer client and emits the mapped list to a flow collector.
 * collectInto builds the query, then runs fetchAreas inside a try that logs any throwable and
 * wraps it as ApiResult.Error. On success it maps and emits the decoded response. On error it
 * passes the error to ErrorUtils.retryOnUnauthorized with a block that repeats the same request
 * and emits its mapped result. fetchAreas owns the raw GET: it builds the URL, parameters and
 * headers, executes the statement and either decodes the body or throws.
 */
package net.fendevik.tablereservation.data.repository

import com.pridarex.kmmcommons.logging.logError
import com.pridarex.kmmcommons.network.ApiResult
import com.pridarex.kmmcommons.network.AppHttpClient
import com.pridarex.kmmcommons.network.NetworkException
import com.pridarex.kmmcommons.network.QueryParameter
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess
import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.tablereservation.data.remote.model.AreaRequest
import net.fendevik.tablereservation.data.remote.model.ApiAreasResponse
import net.fendevik.tablereservation.data.remote.model.ErrorUtils
import net.fendevik.tablereservation.domain.model.Table
import io.ktor.client.call.body

/**
 * Body of `getAreas(request)`: calls the `/Venue/areas` API and
 * emits the mapped areas into the flow.
 *
 * Network failures are logged and handed to [ErrorUtils.retryOnUnauthorized].
 */
internal class AreasFlowBlock(private val request: AreaRequest) {
    suspend fun collectInto(collector: FlowCollector<List<Table>>) {
        val bearerClient = TableReservationRepositoryImpl.bearerClient
        // cityId is added only when it is non-null, so a request without a city sends four
        // parameters and one with a city sends five. The same list is reused by the retry block,
        // so both calls send identical parameters.
        val query = buildList {
            add(QueryParameter("latitude", request.latitude))
            add(QueryParameter("longitude", request.longitude))
            add(QueryParameter("PageNumber", request.pageNumber))
            add(QueryParameter("PageSize", request.pageSize))
            if (request.cityId != null) {
                add(QueryParameter("cityId", request.cityId))
            }
        }
        // Only the request and body decoding sit inside the try. Mapping and emission on the
        // success path run outside it, so their exceptions reach the collector instead of becoming
        // ApiResult.Error.
        val apiResult: ApiResult<ApiAreasResponse> = try {
            ApiResult.success(fetchAreas(bearerClient, "/Venue/areas", query, emptyMap<String, String>()))
        } catch (t: Throwable) {
            bearerClient.logError("Error Calling network", t)
            ApiResult.error(t)
        }
        when (apiResult) {
            is ApiResult.Success -> {
                val mapped = TableReservationRepositoryImpl.areaMapper.mapAreas(apiResult.data)
                collector.emit(mapped)
            }
            is ApiResult.Error -> {
                // The collector only receives a list after a successful call and mapping, here
                // only when the repeated areas call succeeds.
                ErrorUtils.retryOnUnauthorized(apiResult.error) {
                    val retried = fetchAreas(bearerClient, "/Venue/areas", query, emptyMap<String, String>())
                    collector.emit(TableReservationRepositoryImpl.areaMapper.mapAreas(retried))
                }
            }
        }
    }

    private suspend fun fetchAreas(client: AppHttpClient, path: String, query: List<QueryParameter>, headers: Map<String, Any>): ApiAreasResponse = run {
        val builder = HttpRequestBuilder()
        // The path is appended as is, and it starts with a slash, so the base URL must not end
        // with one or the URL gets a double slash.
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
        // A non-2xx status such as 404 throws NetworkException with the status code and raw body
        // text, which the try in collectInto catches and logs.
        if (httpResponse.status.isSuccess()) {
            httpResponse.body<ApiAreasResponse>()
        } else {
            throw NetworkException(httpResponse.status.value, httpResponse.bodyAsText())
        }
    }
}
