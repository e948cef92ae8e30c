/*
 * Fetches home-screen data, the CMS explore sections and nearby branches, over HTTP and exposes
 * each result as a cold Flow. One HTTP client is built when the class is constructed, and it takes
 * its base URL, language, tenant, country and debug flag from the stored session at that moment.
 * The client's response cache stores entries as JSON strings in local storage. Each public method
 * can first drop every stored key containing its endpoint path, then calls the shared private get,
 * which turns failures into error results that the flows rethrow to their collectors.
 */
package com.zenrara.home.data.remote.source

import com.zenrara.core.localStorage.LocalStorage
import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.authentication.AuthTokenProvider
import com.zenrara.home.Platform
import com.zenrara.home.data.remote.dto.cmsSections.response.SectionItemResponseItemDto
import com.zenrara.home.data.remote.dto.getNearbyBranches.response.GetNearbyBranchesResponseDto
import com.zenrara.home.domain.model.NearbyBranchesRequest
import com.zenrara.home.domain.model.SectionsRequest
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
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

class HomeRemoteImpl {


    /**
     * The lazy wrapper does not defer anything here, because building httpClient reads the session
     * during construction.
     */
    private val sessionHolder = lazy { createSession() }

    private fun createSession() = SessionLocalStoreImpl()
    private val session get() = sessionHolder.value
    // Lazy init for localStorage
    private val localStorageHolder = lazy { defaultLocalStorage() }
    /**
     * Unlike the session, local storage is first touched only when a cache callback runs or
     * clearCache is set, not at construction.
     */
    private fun defaultLocalStorage() = LocalStorage.instance
    private val localStorage get() = localStorageHolder.value
    private val httpClient: AppHttpClient = AppHttpClient(
        ClientConfig().apply {
            logLevel = if (session.isDebugMode) HttpLogLevel.ALL else HttpLogLevel.NONE
            loggerLevel = LoggerLevel.DEBUG
            baseUrl = session.baseUrl
            // The tenant is lowercased before it is sent, so the header value does not depend on
            // how the session stored its case.
            val tenant = session.tenant.lowercase()
            // These header values are evaluated once when the client is built, so later session
            // changes to language, tenant or country do not reach these headers.
            defaultHeaders = mapOf(
                "accept-language" to session.appLanguage,
                "tenant" to tenant,
                "countryId" to session.currentCountryId.toString()
            )
            connectTimeout = 60_000
            readTimeout = 60_000
            writeTimeout = 60_000
            logEnabled = true
            cacheConfig = CachePluginConfig().apply {
                // The lookup yields null both for a missing key and for a stored value that fails
                // to decode, so a corrupt entry behaves as a cache miss instead of failing the
                // request.
                findCacheEntry = { key ->
                    localStorage.getString(key)?.let { value ->
                        try {
                            JSON.decodeFromString<CacheEntry?>(value)
                        } catch (e: Exception) {
                            value.logError("Failed to serialize object", e)
                            null
                        }
                    }
                }
                storeCacheEntry = { key, entry ->
                    localStorage.putString(key, JSON.encodeToString(entry))
                }
                // Deletion overwrites the value rather than removing the key, so the key stays in
                // storage and removeKeysContaining can still match it.
                deleteCacheEntry = { key ->
                    localStorage.putString(key, "")
                }
                maxAge = 21_600
            }
            authConfig = AuthConfig().apply {
                // Refreshed tokens are written back into the session, and the suppliers read them
                // from there, so every request sees the latest tokens; a null token is supplied as
                // an empty string.
                accessTokenSaver = { token -> session.accessToken = token }
                refreshTokenSaver = { token -> session.refreshToken = token }
                accessTokenSupplier = { session.accessToken ?: "" }
                refreshTokenSupplier = { session.refreshToken ?: "" }
                settings = AuthTokenProvider().buildAuthConfig()

            }
            followRedirects = session.isHttpInterceptorEnabled
        },
    )
    /**
     * The body runs only when the flow is collected, so cache clearing happens at collection time.
     * The flow emits one list on success, or throws the error result's exception to the collector.
     * The query uses the request's first three components in declaration order and a fixed
     * pageCount of 10.
     */
    suspend fun getCmsSections(request: SectionsRequest,clearCache:Boolean): Flow<List<SectionItemResponseItemDto>> =
        flow {
            val endPoint = "/mobile/cms/explore"
            if(clearCache){
                localStorage.removeKeysContaining(endPoint)
            }
            val result = get<List<SectionItemResponseItemDto>>(path = endPoint,
                parameters = arrayOf(
                    QueryParameter("latitude", request.component1()),
                    QueryParameter("longitude", request.component2()),
                    QueryParameter("IncludeCustomSections", true),
                    QueryParameter("IncludeDigitalCards", true),
                    QueryParameter("page", request.component3()),
                    QueryParameter("pageCount", 10)
                ),
                headers = mapOf(
                    "deviceId" to Platform.getDeviceId()
                )
            )
            when (result) {
                is ApiResult.Success -> emit(result.data)
                is ApiResult.Error -> {
                    throw result.error
                }
            }
        }
    /**
     * Unlike the CMS call, this always asks for page 1 with pageCount 3000 and sends no deviceId
     * header.
     */
    suspend fun getNearbyBranches(request: NearbyBranchesRequest,clearCache:Boolean): Flow<List<GetNearbyBranchesResponseDto>> =
        flow {
            val endPoint = "/core/branches/nearby"
            if(clearCache){
                localStorage.removeKeysContaining(endPoint)
            }
            val result = get<List<GetNearbyBranchesResponseDto>>(
                path = endPoint,
                parameters = arrayOf(
                    QueryParameter("latitude", request.latitude),
                    QueryParameter("longitude", request.longitude),
                    QueryParameter("city", request.city),
                    QueryParameter("page", 1),
                    QueryParameter("pageCount", 3000)
                )
            )
            when (result) {
                is ApiResult.Success -> emit(result.data)
                is ApiResult.Error -> {
                    throw result.error
                }
            }
        }

    /**
     * Sends one GET to [path] under the base URL with the given query parameters and headers. A
     * non-success status becomes a NetworkException with the status code and body text; every
     * failure comes back as an error result rather than being thrown.
     */
    private suspend inline fun <reified T> get(
        path: String,
        parameters: Array<QueryParameter>,
        headers: Map<String, Any?> = emptyMap(),
    ): ApiResult<T> = runCatching {
        val builder = HttpRequestBuilder()
        // The path is appended by plain concatenation, so it must begin with a slash, as both
        // endpoints here do, for example base URL plus "/core/branches/nearby".
        builder.url(httpClient.baseUrl + path)
        for (parameter in parameters) {
            builder.parameter(parameter.key, parameter.value)
        }
        for ((key, value) in headers) {
            builder.header(key, value)
        }
        builder.method = HttpMethod.Get
        // The body is decoded with the reified T through the client's configured content handling,
        // and only after the status check passes.
        val response = HttpStatement(builder, httpClient.client).execute()
        if (response.status.isSuccess()) {
            ApiResult.success(response.call.body<T>())
        } else {
            // This is thrown inside runCatching, so it is caught below, logged, and returned as an
            // error result along with any transport or decoding exception.
            throw NetworkException(response.status.value, response.bodyAsText())
        }
    }.getOrElse { e ->
        httpClient.logError("Error Calling network", e)
        ApiResult.error(e)
    }
}
