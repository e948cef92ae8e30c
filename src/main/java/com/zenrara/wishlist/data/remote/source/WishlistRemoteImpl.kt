/*
 * Fetches the user's wishlist and toggles wishlist items over HTTP, returning each result as a
 * cold Flow that emits one parsed list. A single AppHttpClient is built when the instance is
 * constructed and serves both calls. Its settings (base URL, default headers, auth tokens, and a
 * response cache kept as JSON-encoded CacheEntry objects in LocalStorage) all come from the
 * session store. getWishlist can drop its cached entry before requesting by rebuilding the request
 * URL with its query parameters as the cache key. Failures, including non-2xx statuses turned into
 * NetworkException, are wrapped in ApiResult.error and then rethrown inside the flow, so
 * collectors get exceptions rather than error values.
 */
package com.zenrara.wishlist.data.remote.source

import com.zenrara.core.localStorage.LocalStorage
import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.authentication.AuthTokenProvider
import com.zenrara.wishlist.data.remote.dto.getWishlist.response.GetWishlistResponseDto
import com.zenrara.wishlist.data.remote.dto.toggleWishlist.request.ToggleWishlistRequestDto
import com.zenrara.wishlist.data.remote.dto.toggleWishlist.response.ToggleWishlistResponseItemDto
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
import com.pridarex.kmmcommons.network.QueryParameter
import com.pridarex.kmmcommons.utils.JSON
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.URLBuilder
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

class WishlistRemoteImpl {

    /**
     * Although lazy, this is first read by httpClient's initializer, so it is created as soon as
     * the class is constructed.
     */
    private val sessionSource: SessionLocalStoreImpl by lazy {
        SessionLocalStoreImpl()
    }
    private val localStorage: LocalStorage by lazy {
        LocalStorage.instance
    }

    /**
     * Base URL, language, tenant and country are copied from the session once, at construction, so
     * later session changes do not reach this client. The token lambdas below read the session on
     * every call instead.
     */
    private val httpClient: AppHttpClient = AppHttpClient(
        settings =
            ClientConfig().apply {
                logLevel = if (sessionSource.isDebugMode) HttpLogLevel.ALL else HttpLogLevel.NONE
                loggerLevel = LoggerLevel.DEBUG
                baseUrl = sessionSource.baseUrl
                defaultHeaders =
                    mapOf(
                        "accept-language" to sessionSource.appLanguage,
                        "tenant" to sessionSource.tenant.lowercase(),
                        ("countryId" to sessionSource.currentCountryId.toString()),
                    )
                // 60 * 1000L = 60000 ms, which gives one minute each for connect, read and write.
                connectTimeout = 60 * 1000L
                readTimeout = 60 * 1000L
                writeTimeout = 60 * 1000L
                logEnabled = true
                cacheConfig =
                    CachePluginConfig().apply {
                        // Returns null both when nothing is stored under the key and when decoding
                        // the stored text throws; in the second case the exception is logged.
                        findCacheEntry = { key ->
                            val gzipEntry = localStorage.getString(key)
                            try {
                                gzipEntry?.let {
                                    JSON.decodeFromString<CacheEntry?>(it)
                                }
                            } catch (e: Exception) {
                                logError("Failed to serialize object", e)
                                null
                            }
                        }
                        storeCacheEntry = { key, entry ->
                            localStorage.putString(
                                key,
                                JSON.encodeToString(entry),
                            )
                        }
                        // Deletion overwrites the entry with an empty string instead of removing
                        // the key from LocalStorage.
                        deleteCacheEntry = { key ->
                            localStorage.putString(key, "")
                        }
                        // Evaluates to 21600.
                        maxAge = 6 * 60 * 60
                    }
                authConfig =
                    AuthConfig().apply {
                        accessTokenSaver = { token -> sessionSource.accessToken = token }
                        refreshTokenSaver = { token -> sessionSource.refreshToken = token }
                        // A missing token is supplied as an empty string, never as null.
                        accessTokenSupplier = { sessionSource.accessToken ?: "" }
                        refreshTokenSupplier = { sessionSource.refreshToken ?: "" }
                        settings = AuthTokenProvider().buildAuthConfig()
                    }
                // Redirect following is tied to the session's HTTP interceptor flag.
                followRedirects = sessionSource.isHttpInterceptorEnabled
            },
    )

    /**
     * The request runs only when the flow is collected, and it runs again on every collection.
     * Query parameters are sent only when both coordinates are non-null, and then page is fixed at
     * 1 and pageCount at 3000.
     */
    suspend fun getWishlist(
        latitude: Double?,
        longitude: Double?,
        clearCache: Boolean,
    ): Flow<List<GetWishlistResponseDto>> =
        flow {
            val client = httpClient
            val queryParams: Array<QueryParameter> =
                if (latitude != null &&
                    longitude != null
                ) {
                    arrayOf(
                        QueryParameter(
                            key = "latitude",
                            value = latitude,
                        ),
                        QueryParameter(
                            key = "longitude",
                            value = longitude,
                        ),
                        QueryParameter(
                            key = "page",
                            value = 1,
                        ),
                        QueryParameter(
                            key = "pageCount",
                            value = 3000,
                        ),
                    )
                } else {
                    // If only one coordinate is given (latitude 24.7, longitude null), no
                    // parameters are sent at all, including page and pageCount.
                    emptyArray()
                }
            val headers = emptyMap<String, Any?>()
            val result =
                runCatching {
                    if (clearCache) {
                        // Drop the cached response so the request goes to the network
                        val urlBuilder = URLBuilder(client.baseUrl + "/mobile/wishlists")
                        // Parameters are appended in the same order as the request below, with
                        // values turned into strings: latitude 24.7 becomes "24.7" and pageCount
                        // becomes "3000". The finished URL string is passed as the cache key.
                        queryParams.forEach { urlBuilder.parameters.append(it.key, it.value.toString()) }
                        client.settings.cacheConfig.deleteCacheEntry(urlBuilder.build().toString())
                    }
                    val response =
                        client.client.get(client.baseUrl + "/mobile/wishlists") {
                            queryParams.forEach { parameter(it.key, it.value) }
                            headers.forEach { (key, value) -> header(key, value) }
                        }
                    ApiResult.success(
                        when (response.status.isSuccess()) {
                            true -> response.body<List<GetWishlistResponseDto>>()
                            // A non-2xx status throws NetworkException with the status code and
                            // body text, and getOrElse below converts it into ApiResult.error.
                            false -> throw NetworkException(response.status.value, response.bodyAsText())
                        },
                    )
                }.getOrElse {
                    // Network, parsing and status failures are all logged here before being
                    // wrapped.
                    client.logError("Error Calling network", it)
                    ApiResult.error(it)
                }
            // A success emits exactly one list. An error is rethrown, so the flow ends with that
            // exception and emits nothing.
            emit(
                when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> throw result.error
                },
            )
        }

    /**
     * Posts the request serialized as JSON. Unlike getWishlist, it sends no query parameters and
     * never touches the cache, and the request likewise runs again on each collection.
     */
    suspend fun toggleWishlist(request: ToggleWishlistRequestDto): Flow<List<ToggleWishlistResponseItemDto>> =
        flow {
            val client = httpClient
            val headers = emptyMap<String, Any?>()
            val result =
                runCatching {
                    val response =
                        client.client.post(client.baseUrl + "/users/wishlists/items/add-or-delete") {
                            contentType(ContentType.Application.Json)
                            headers.forEach { (key, value) -> header(key, value) }
                            setBody<Any>(request)
                        }
                    ApiResult.success(
                        when (response.status.isSuccess()) {
                            true -> response.body<List<ToggleWishlistResponseItemDto>>()
                            false -> throw NetworkException(response.status.value, response.bodyAsText())
                        },
                    )
                }.getOrElse { ApiResult.error(it) }
            // Same success and rethrow handling as getWishlist, but the failure is not logged
            // first.
            emit(
                when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> throw result.error
                },
            )
        }
}
