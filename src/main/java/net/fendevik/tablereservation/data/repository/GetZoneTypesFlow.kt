/*
 * Loads zone types from the Common/zone-types endpoint as a cold flow that emits one list of
 * feature options. The GET goes through the bearer client with no query parameters. A success body
 * is mapped by zoneMapper, while exceptions and non-success statuses are logged and wrapped as an
 * error result.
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
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import net.fendevik.tablereservation.data.remote.model.ApiZoneTypeResponse
import net.fendevik.tablereservation.data.remote.model.ErrorUtils
import net.fendevik.tablereservation.domain.model.FeatureOption

fun TableReservationRepositoryImpl.getZoneTypesFlow(): Flow<List<FeatureOption>> = flow {
    val client = bearerClient
    // Network failures are logged and turned into an error result
    val result = runCatching {
        val builder = HttpRequestBuilder()
        builder.url(client.baseUrl + "/Common/zone-types")
        builder.method = HttpMethod.Get
        val response = HttpStatement(builder, client.client).execute()
        // Throwing on a non-2xx status sends it, with its code and body text, through the same
        // logging and error path as transport failures.
        when (response.status.isSuccess()) {
            true -> ApiResult.success(response.body<ApiZoneTypeResponse>())
            false -> throw NetworkException(response.status.value, response.bodyAsText())
        }
    }.getOrElse { error ->
        client.logError("Error Calling network", error)
        ApiResult.error(error)
    }
    // If the block given to retryOnUnauthorized runs, it calls getZoneTypesFlow() again, which
    // repeats the whole request along with this handling.
    when (result) {
        is ApiResult.Success -> emit(zoneMapper.toZones(result.data))
        is ApiResult.Error -> ErrorUtils.retryOnUnauthorized(result.error) { emitAll(getZoneTypesFlow()) }
    }
}
