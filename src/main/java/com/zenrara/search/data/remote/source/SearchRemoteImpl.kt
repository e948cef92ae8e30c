/*
 * Sends the search feature's HTTP calls: autocomplete, branch lookup by ids, trending products and
 * stores, and product search. One client is built when the class is constructed, configured from
 * session values, with a response cache kept in local storage as JSON and with tokens read from
 * and written back to the session store. Each public method returns a cold flow that, when
 * collected, runs its call through the private request helper, emits the decoded list on success
 * and throws the wrapped error otherwise.
 */
package com.zenrara.search.data.remote.source

import com.zenrara.core.localStorage.LocalStorage
import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.authentication.AuthTokenProvider
import com.zenrara.search.data.remote.dto.getBranchesFromIds.request.GetBranchesFromIdsRequestDto
import com.zenrara.search.data.remote.dto.getBranchesFromIds.response.GetBranchFromIdsResponseDto
import com.zenrara.search.data.remote.dto.searchProducts.request.SearchProductsRequestDto
import com.zenrara.search.data.remote.dto.searchProducts.response.SearchProductResponseDto
import com.zenrara.search.data.remote.dto.trendingProducts.request.TrendingProductsRequestDto
import com.zenrara.search.data.remote.dto.trendingProducts.response.TrendingProductResponseDto
import com.zenrara.search.data.remote.dto.trendingStores.request.TrendingStoresRequestDto
import com.zenrara.search.data.remote.dto.trendingStores.response.TrendingStoreResponseDto
import com.pridarex.kmmcommons.logging.logError
import com.pridarex.kmmcommons.network.ApiResult
import com.pridarex.kmmcommons.network.AppHttpClient
import com.pridarex.kmmcommons.network.AuthConfig
import com.pridarex.kmmcommons.network.CacheEntry
import com.pridarex.kmmcommons.network.CachePluginConfig
import com.pridarex.kmmcommons.network.ClientConfig
import com.pridarex.kmmcommons.network.HttpLogLevel
import com.pridarex.kmmcommons.network.LoggerLevel
import com.pridarex.kmmcommons.network.NetworkException
import com.pridarex.kmmcommons.utils.JSON
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.serialization.encodeToString
import kotlinx.coroutines.flow.flow

class SearchRemoteImpl {

    /**
     * Although lazy, this is resolved as soon as the class is constructed, because the httpClient
     * initializer reads it; it must stay declared above httpClient, or its delegate would not
     * exist yet when that initializer runs.
     */
    private val sessionSource by lazy { SessionLocalStoreImpl() }

    private val localStorage by lazy { LocalStorage }

    private val httpClient = AppHttpClient(
        ClientConfig().apply {
            // Every session value in this block is read once, when the client is built, so later
            // changes to language, tenant or country do not reach the headers of this instance.
            logLevel = if (sessionSource.isDebugMode) HttpLogLevel.ALL else HttpLogLevel.NONE
            loggerLevel = LoggerLevel.DEBUG
            baseUrl = sessionSource.baseUrl
            defaultHeaders = mapOf(
                "accept-language" to sessionSource.appLanguage,
                "tenant" to sessionSource.tenant.lowercase(),
                "countryId" to sessionSource.currentCountryId.toString(),
            )
            connectTimeout = 60_000L
            readTimeout = 60_000L
            writeTimeout = 60_000L
            logEnabled = true
            cacheConfig = CachePluginConfig().apply {
                // Yields null both when the key has no stored string and when decoding fails, so a
                // corrupted entry is logged and treated as a cache miss rather than failing the
                // request.
                findCacheEntry = {
                    localStorage.getString(it)?.let { json ->
                        try {
                            JSON.decodeFromString<CacheEntry?>(json)
                        } catch (e: Exception) {
                            json.logError("Failed to serialize object", e)
                            null
                        }
                    }
                }
                storeCacheEntry = { key, value ->
                    localStorage.putString(
                        key,
                        JSON.encodeToString(value)
                    )
                }
                // Deletion overwrites the stored value in place instead of removing the key.
                deleteCacheEntry = { localStorage.putString(it, "") }
                maxAge = 360
            }
            authConfig = AuthConfig().apply {
                // The savers write refreshed tokens back to the session store, and the suppliers
                // read them from it, so the client and any other reader of that store stay in
                // step; a missing token is supplied as an empty string rather than null.
                accessTokenSaver = { sessionSource.accessToken = it }
                refreshTokenSaver = { sessionSource.refreshToken = it }
                accessTokenSupplier = { sessionSource.accessToken.orEmpty() }
                refreshTokenSupplier = { sessionSource.refreshToken.orEmpty() }
                settings = AuthTokenProvider().buildAuthConfig()
            }
            followRedirects = sessionSource.isHttpInterceptorEnabled
        }
    )

    /**
     * Being a flow builder, nothing is sent until the flow is collected, and each collection sends
     * a new request; on failure the error is logged and then thrown to the collector.
     */
    suspend fun autoComplete(query: String) = flow {
        when (val result = request<List<String>> {
            httpClient.client.get("${httpClient.baseUrl}/catalog/products/discovery/auto_complete") {
                parameter("autoComplete", query)
            }
        }) {
            is ApiResult.Success -> emit(result.data)
            is ApiResult.Error -> {
                httpClient.logError("Error Calling network", result.error)
                throw result.error
            }
        }
    }

    /**
     * The payload is sent as a JSON body; unlike autoComplete, a failure is rethrown without being
     * logged here.
     */
    suspend fun getBranchesFromIds(payload: GetBranchesFromIdsRequestDto) = flow {
        when (val result = request<List<GetBranchFromIdsResponseDto>> {
            httpClient.client.post("${httpClient.baseUrl}/branches/searchStores") {
                contentType(ContentType.Application.Json)
                setBody<Any>(payload)
            }
        }) {
            is ApiResult.Success -> emit(result.data)
            is ApiResult.Error -> throw result.error
        }
    }

    /**
     * Latitude and longitude go out as query parameters; the failure path logs before throwing, as
     * in autoComplete.
     */
    suspend fun getTrendingProducts(requestDto: TrendingProductsRequestDto) = flow {
        when (val result = request<List<TrendingProductResponseDto>> {
            httpClient.client.get("${httpClient.baseUrl}/products/trending") {
                parameter("latitude", requestDto.latitude)
                parameter("longitude", requestDto.longitude)
            }
        }) {
            is ApiResult.Success -> {
                emit(result.data)
            }

            is ApiResult.Error -> {
                httpClient.logError("Error Calling network", result.error)
                throw result.error
            }
        }
    }

    /**
     * Same shape as getTrendingProducts, but against the branches endpoint and decoding store
     * entries.
     */
    suspend fun getTrendingStores(requestDto: TrendingStoresRequestDto) = flow {
        when (val result = request<List<TrendingStoreResponseDto>> {
            httpClient.client.get("${httpClient.baseUrl}/branches/trending") {
                parameter("latitude", requestDto.latitude)
                parameter("longitude", requestDto.longitude)
            }
        }) {
            is ApiResult.Success -> {
                emit(result.data)
            }

            is ApiResult.Error -> {
                httpClient.logError("Error Calling network", result.error)
                throw result.error
            }
        }
    }

    /**
     * Mirrors getBranchesFromIds: JSON body out, decoded list emitted, errors rethrown unlogged.
     */
    suspend fun searchForProducts(payload: SearchProductsRequestDto) = flow {
        when (val result = request<List<SearchProductResponseDto>> {
            httpClient.client.post("${httpClient.baseUrl}/catalog/products/discovery/search") {
                contentType(ContentType.Application.Json)
                setBody<Any>(payload)
            }
        }) {
            is ApiResult.Success -> emit(result.data)
            is ApiResult.Error -> throw result.error
        }
    }
}

// Runs the request and wraps either the decoded body or any failure (including non-success statuses) in an ApiResult.
private suspend inline fun <reified T> SearchRemoteImpl.request(crossinline build: suspend () -> HttpResponse): ApiResult<T> {
    // The function is inline with a reified T so the call site's type argument reaches body
    // decoding.
    return try {
        build().let { response ->
            if (response.status.isSuccess()) {
                // The body is decoded into the exact type named at the call site, for example
                // List<String> for autoComplete; a decoding failure here is caught below and
                // returned as an error.
                ApiResult.success(response.body<T>())
            } else {
                // Throwing inside the try sends non-success statuses down the same catch path, for
                // example a 404 becomes NetworkException(404, response text) and then
                // ApiResult.error, so callers handle one error shape.
                throw NetworkException(response.status.value, response.bodyAsText())
            }
        }
    } catch (e: Throwable) {
        // Any throwable from building, sending or decoding is caught here, so this function
        // returns an ApiResult instead of throwing.
        ApiResult.error(e)
    }
}
