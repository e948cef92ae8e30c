/*
 * Fetches industry catalogue data over HTTP and returns each request as a cold Flow. One
 * AppHttpClient is built when the class is constructed. It takes its base URL, language, tenant,
 * country id and debug flag from the session store, keeps its cache in LocalStorage, and reads and
 * writes auth tokens through the session store. Each fetch method works the same way once its flow
 * is collected: it joins a path to the client's base URL, sends a GET, and turns a non-success
 * status into a NetworkException. On success it emits the decoded list once; on any failure it
 * logs and rethrows the error to the collector.
 */
package com.zenrara.industries.data.remote.source

import com.zenrara.core.localStorage.LocalStorage
import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.authentication.AuthTokenProvider
import com.zenrara.industries.data.remote.dto.groupedIndustries.response.GroupedIndustriesDto
import com.zenrara.industries.data.remote.dto.industries.response.IndustriesDetailsResponseDto
import com.zenrara.industries.data.remote.dto.nearestProduct.response.NearestProductDetailsDto
import com.zenrara.industries.data.remote.dto.subIndustry.response.SubIndustriesDetailsResponseDto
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
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.builtins.nullable

class IndustriesRemoteImpl {
    /**
     * Created on first access. Because the httpClient initializer reads this property, it is in
     * practice created during construction.
     */
    private val sessionLocalSource: SessionLocalStoreImpl by lazy {
        createSessionLocalSource()
    }

    /**
     * Only the cache lambdas below read this, so LocalStorage.instance is first fetched when the
     * cache plugin first looks up, stores or deletes an entry.
     */
    private val localStorage: LocalStorage by lazy {
        createLocalStorage()
    }

    /**
     * Built eagerly in the constructor. The header values, base URL and flags are read from the
     * session once here, so later session changes do not reach this client.
     */
    private val httpClient: AppHttpClient =
        AppHttpClient(ClientConfig().apply {
            logLevel =
                if (sessionLocalSource.isDebugMode) HttpLogLevel.ALL else HttpLogLevel.NONE
            loggerLevel = LoggerLevel.DEBUG
            baseUrl = sessionLocalSource.baseUrl
            // Every request carries these headers. The tenant is lowercased and the country id is
            // turned into text, so a tenant of "ABC" is sent as "abc".
            defaultHeaders = mapOf(
                "accept-language" to sessionLocalSource.appLanguage,
                "tenant" to sessionLocalSource.tenant.lowercase(),
                "countryId" to sessionLocalSource.currentCountryId.toString(),
            )
            connectTimeout = 60000L
            readTimeout = 60000L
            writeTimeout = 60000L
            logEnabled = true
            cacheConfig = CachePluginConfig().apply {
                // Returns null in two cases: when no text is stored under the key, and when the
                // stored text cannot be decoded. A decode failure is logged with the raw text
                // rather than thrown, so a bad entry behaves like a cache miss.
                findCacheEntry = { key ->
                    localStorage.getString(key)?.let { data ->
                        try {
                            JSON.decodeFromString(
                                CacheEntry.serializer().nullable, data
                            )
                        } catch (e: Exception) {
                            data.logError("Failed to serialize object", e)
                            null
                        }
                    }
                }
                // Writes the entry as JSON text under the same key that findCacheEntry reads.
                storeCacheEntry = { key, data ->
                    localStorage.putString(key, JSON.encodeToString(CacheEntry.serializer(), data))
                }
                // Overwrites the key with an empty string instead of removing it, so a later
                // lookup still finds text under the key and passes it to the decoder.
                deleteCacheEntry = { key ->
                    localStorage.putString(key, "")
                }
                maxAge = 360
            }

            authConfig = AuthConfig().apply {
                // These savers store tokens handed over by the auth layer in the session, so the
                // suppliers below return them on the next request.
                accessTokenSaver = { token -> sessionLocalSource.accessToken = token }
                refreshTokenSaver = { token -> sessionLocalSource.refreshToken = token }

                // These suppliers should return the current stored tokens
                accessTokenSupplier = { sessionLocalSource.accessToken ?: "" }
                refreshTokenSupplier = { sessionLocalSource.refreshToken ?: "" }
                // The remaining auth settings come from AuthTokenProvider.
                settings = AuthTokenProvider().buildAuthConfig()
            }
            // Redirect following is switched on or off by the session's interceptor flag.
            followRedirects = sessionLocalSource.isHttpInterceptorEnabled
        })

    private fun createLocalStorage() = LocalStorage.instance

    private fun createSessionLocalSource() = SessionLocalStoreImpl()

    /**
     * Nothing is sent until the returned flow is collected, and each collection sends a new
     * request.
     */
    suspend fun getGroupedIndustries(): Flow<List<GroupedIndustriesDto>> {
        return flow {
            val result = try {
                val client = httpClient.client
                val fullUrl = httpClient.baseUrl + "/stores/grouped-industries"

                // The request block is empty, so only the client's default headers and auth config
                // apply.
                val response: HttpResponse = client.get(fullUrl) {}

                if (response.status.isSuccess()) {
                    val responseBody: List<GroupedIndustriesDto> = response.body()
                    ApiResult.success(responseBody)
                } else {
                    // Throwing inside the try sends HTTP errors down the same path as transport
                    // and decoding errors: they are logged, wrapped in ApiResult.error and
                    // rethrown below with the status code and body text.
                    throw NetworkException(response.status.value, response.bodyAsText())
                }
            } catch (e: Throwable) {
                httpClient.logError("Error Calling network", e)
                ApiResult.error(e)
            }
            // Unwraps the ApiResult. Success emits exactly one list, and Error ends the flow with
            // the original exception.
            when (result) {
                is ApiResult.Success -> {
                    emit(result.data)
                }

                is ApiResult.Error -> {
                    throw result.error
                }
            }
        }
    }


    /**
     * Asks for page 1 with a pageCount of 3000 in one call and adds a client_id header that this
     * method sets itself.
     */
    suspend fun getIndustries(): Flow<List<IndustriesDetailsResponseDto>> {
        return flow {
            val result = try {
                val client = httpClient.client
                val fullUrl = httpClient.baseUrl + "/catalog/industries"

                val response: HttpResponse = client.get(fullUrl) {
                    url {
                        parameters.append("page", "1")
                        parameters.append("pageCount", "3000")
                    }
                    header("client_id", "pik-mobile")
                }

                if (response.status.isSuccess()) {
                    val responseBody: List<IndustriesDetailsResponseDto> = response.body()
                    ApiResult.success(responseBody)
                } else {
                    throw NetworkException(response.status.value, response.bodyAsText())
                }
            } catch (e: Throwable) {
                httpClient.logError("Error Calling network", e)
                ApiResult.error(e)
            }
            when (result) {
                is ApiResult.Success -> {
                    emit(result.data)
                }

                is ApiResult.Error -> {
                    throw result.error
                }
            }
        }
    }

    /**
     * industryId goes into the path, so 7 gives /catalog/industries/7/subindustries. The query
     * always sends page 1 and pageCount 3000, together with the same client_id header as
     * getIndustries.
     */
    suspend fun getSubIndustries(
        industryId: Long,
        page: Int,
        pageCount: Int,
    ): Flow<List<SubIndustriesDetailsResponseDto>> {
        return flow {
            val result = try {
                val client = httpClient.client
                val fullUrl = httpClient.baseUrl + "/catalog/industries/${industryId}/subindustries"

                val response: HttpResponse = client.get(fullUrl) {
                    url {
                        parameters.append("page", "1")
                        parameters.append("pageCount", "3000")
                    }
                    header("client_id", "pik-mobile")
                }

                if (response.status.isSuccess()) {
                    val responseBody: List<SubIndustriesDetailsResponseDto> = response.body()
                    ApiResult.success(responseBody)
                } else {
                    throw NetworkException(response.status.value, response.bodyAsText())
                }
            } catch (e: Throwable) {
                httpClient.logError("Error Calling network", e)
                ApiResult.error(e)
            }
            when (result) {
                is ApiResult.Success -> {
                    emit(result.data)
                }

                is ApiResult.Error -> {
                    throw result.error
                }
            }
        }
    }

    /**
     * productId goes into the path. This request sends no client_id header.
     */
    suspend fun getNearestProduct(
        latitude: Double?,
        longitude: Double?,
        productId: Long,
        page: Int,
        pageCount: Int,
    ): Flow<List<NearestProductDetailsDto>> {
        return flow {
            val result = try {
                val client = httpClient.client
                val fullUrl = httpClient.baseUrl + "/mobile/products/nearby/${productId}"

                val response: HttpResponse = client.get(fullUrl) {
                    // Query parameters are only sent when both coordinates are known
                    if (latitude != null && longitude != null) {
                        // With latitude 24.5, longitude 46.7 and productId 42, the request is
                        // /mobile/products/nearby/42?latitude=24.5&longitude=46.7&page=1&pageCount=3000.
                        // If longitude is null, the same path is sent with no query at all,
                        // including the paging values.
                        url {
                            parameters.append("latitude", latitude.toString())
                            parameters.append("longitude", longitude.toString())
                            parameters.append("page", "1")
                            parameters.append("pageCount", "3000")
                        }
                    }
                }

                if (response.status.isSuccess()) {
                    val responseBody: List<NearestProductDetailsDto> = response.body()
                    ApiResult.success(responseBody)
                } else {
                    // The collector receives this as a NetworkException that holds the status code
                    // and response text.
                    throw NetworkException(response.status.value, response.bodyAsText())
                }
            } catch (e: Throwable) {
                httpClient.logError("Error Calling network", e)
                ApiResult.error(e)
            }
            when (result) {
                is ApiResult.Success -> {
                    emit(result.data)
                }

                is ApiResult.Error -> {
                    // Because the error is rethrown inside the flow builder, the collector gets it
                    // through collect or a catch operator, and nothing is emitted first.
                    throw result.error
                }
            }
        }
    }


}
