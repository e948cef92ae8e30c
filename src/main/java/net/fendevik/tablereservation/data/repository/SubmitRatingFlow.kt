/*
 * Posts a rating as JSON to the bearer client's base URL plus "/Reservation/rate" and emits the
 * mapped outcome into the calling flow. runCatching wraps the hand-built request and its
 * execution, so any exception becomes an ApiResult.Error, including the NetworkException raised
 * for a non-success status. On success, the decoded SubmitRatingResponseDto is mapped by
 * submitRatingMapper and emitted once. On error, the error is handed to
 * ErrorUtils.retryOnUnauthorized.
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
import net.fendevik.tablereservation.data.remote.model.ErrorUtils
import net.fendevik.tablereservation.data.remote.model.submitRating.request.SubmitRatingRequestDto
import net.fendevik.tablereservation.data.remote.model.submitRating.response.SubmitRatingResponseDto
import net.fendevik.tablereservation.domain.model.SubmitRating

internal suspend fun FlowCollector<SubmitRating>.submitRating(request: SubmitRatingRequestDto) {
    val client = TableReservationRepositoryImpl.bearerClient
    // The map is empty, so no headers beyond the JSON content type are added.
    val headers = emptyMap<String, Any>()
    val result = runCatching {
        val httpClient = client.client
        val urlString = client.baseUrl + "/Reservation/rate"
        val builder = HttpRequestBuilder()
        builder.url(urlString)
        builder.contentType(ContentType.Application.Json)
        headers.forEach { (key, value) -> builder.header(key, value) }
        builder.setBody<Any>(request)
        builder.method = HttpMethod.Post
        val response = HttpStatement(builder, httpClient).execute()
        // Non-success responses become a NetworkException carrying status code and body text
        when (response.status.isSuccess()) {
            true -> ApiResult.success(response.call.body<SubmitRatingResponseDto>())
            false -> throw NetworkException(response.status.value, response.bodyAsText())
        }
    }.getOrElse { ApiResult.error(it) }
    when (result) {
        is ApiResult.Success -> emit(TableReservationRepositoryImpl.submitRatingMapper.mapRatingResponse(result.data))
        is ApiResult.Error -> ErrorUtils.retryOnUnauthorized(result.error) {
            // This retry block runs the repository's submitRating with the same request and
            // forwards everything it emits into this collector.
            emitAll(TableReservationRepositoryImpl.submitRating(request))
        }
    }
}
