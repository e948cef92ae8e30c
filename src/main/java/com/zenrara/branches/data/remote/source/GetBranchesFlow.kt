/*
 * Fetches nearby branches with a GET request, wrapped in a cold flow that emits a single list on
 * each collection. Query parameters come from the request object, and the page size is fixed at
 * 100. The base URL and HTTP client come from the receiver's shared client. A non-success status
 * or any thrown error is logged, wrapped as an ApiResult failure, and then rethrown to the
 * collector.
 */
package com.zenrara.branches.data.remote.source

import com.zenrara.branches.data.remote.dto.getBranches.response.GetNearbyBranchesResponseDto
import com.zenrara.branches.domain.model.GetBranchesRequest
import com.pridarex.kmmcommons.logging.logError
import com.pridarex.kmmcommons.network.ApiResult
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
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * request.run lets latitude, longitude, city, searchText, industryId, orderTypeId and page be used
 * as bare names in the block.
 */
internal fun BranchesRemoteImpl.getBranchesFlow(
    forceRefresh: Boolean,
    request: GetBranchesRequest,
): Flow<List<GetNearbyBranchesResponseDto>> = request.run {
    flow {
        val path = "/core/branches/nearby"
        // This runs inside the flow, so it happens on every collection and before the request. It
        // is keyed by the same path string the URL is built from.
        if (forceRefresh) {
            responseCache.invalidate(path)
        }
        val client = appHttpClient
        // Optional filters fall back to an empty placeholder parameter
        val parameters = arrayOf(
            QueryParameter("latitude", latitude),
            QueryParameter("longitude", longitude),
            QueryParameter("city", city),
            QueryParameter("q", searchText),
            if (industryId != null) QueryParameter("industryId", industryId) else QueryParameter("", ""),
            if (orderTypeId != null) QueryParameter("orderType", orderTypeId) else QueryParameter("", ""),
            QueryParameter("page", page),
            QueryParameter("pageCount", 100)
        )
        val headers = emptyMap<String, Any?>()
        val result = runCatching {
            val httpClient = client.httpClient
            val urlString = client.baseUrl + path
            val builder = HttpRequestBuilder()
            builder.url(urlString)
            for (queryParameter in parameters) {
                builder.parameter(queryParameter.name, queryParameter.value)
            }
            for ((key, value) in headers) {
                builder.header(key, value)
            }
            builder.method = HttpMethod.Get
            val response = HttpStatement(builder, httpClient).execute()
            // The body is decoded as a DTO list only for a 2xx status. Otherwise the status code
            // and body text go into a NetworkException, which runCatching turns into a logged
            // failure.
            when (response.status.isSuccess()) {
                true -> ApiResult.success(response.body<List<GetNearbyBranchesResponseDto>>())
                false -> throw NetworkException(response.status.value, response.bodyAsText())
            }
        }.getOrElse { error ->
            client.logError("Error Calling network", error)
            ApiResult.failure(error)
        }
        // A failure is not turned into an empty list. Its exception is rethrown, so the collector
        // sees the flow throw.
        val branches = when (result) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.exception
        }
        emit(branches)
    }
}
