/*
 * Fetches the app's version-check result from the "/cms/app/versions" endpoint through an HTTP
 * client configured from the local session. The client is built once per instance. It takes its
 * base URL, language, tenant, country and debug flag from the session, keeps cached responses as
 * JSON strings in local storage, and writes the access and refresh tokens back to the session.
 * checkVersion returns a cold flow. Each collection sends one GET request, then either emits the
 * decoded response once or throws the failure to the collector.
 */
package com.zenrara.versionChecker.data.remote.source

import com.zenrara.core.localStorage.LocalStorage
import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.authentication.AuthTokenProvider
import com.zenrara.versionChecker.data.remote.dto.versionCheck.response.VersionCheckResponseDto
import com.zenrara.versionChecker.domain.model.VersionCheckRequest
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
import kotlinx.serialization.builtins.nullable

internal class VersionCheckerRemoteImpl {
    /**
     * The httpClient initializer reads sessionSource during construction, so this lazy value is
     * created with the instance. localStorage is only read inside the cache lambdas, so it waits
     * until the first cache access.
     */
    private val sessionSource by lazy { SessionLocalStoreImpl() }
    private val localStorage by lazy { LocalStorage.instance }

    /**
     * The base URL and header values are read once here, so later session changes to language,
     * tenant or country do not reach this client.
     */
    private val httpClient = AppHttpClient(ClientConfig().apply {
        logLevel = if (sessionSource.isDebugMode) HttpLogLevel.ALL else HttpLogLevel.NONE
        loggerLevel = LoggerLevel.DEBUG
        baseUrl = sessionSource.baseUrl
        defaultHeaders = mapOf(
            "accept-language" to sessionSource.appLanguage,
            "tenant" to sessionSource.tenant.lowercase(),
            "countryId" to sessionSource.currentCountryId.toString()
        )
        // 5 * 1000L = 5000, which is five seconds if read as milliseconds.
        connectTimeout = 5 * 1000L
        readTimeout = 5 * 1000L
        writeTimeout = 5 * 1000L
        logEnabled = true
        // Cached responses are kept as JSON in local storage
        cacheConfig = CachePluginConfig().apply {
            findCacheEntry = { key ->
                val json = localStorage.getString(key)
                if (json != null) {
                    try {
                        // With the nullable serializer, a stored JSON null decodes to null. Any
                        // text that fails to decode is logged and treated as a cache miss, so the
                        // request does not fail.
                        JSON.decodeFromString(CacheEntry.serializer().nullable, json)
                    } catch (e: Exception) {
                        json.logError("Failed to serialize object", e)
                        null
                    }
                } else {
                    null
                }
            }

            storeCacheEntry = { key, cacheEntry ->
                localStorage.putString(key, JSON.encodeToString(CacheEntry.serializer(), cacheEntry))
            }
            deleteCacheEntry = { key ->
                localStorage.putString(key, "")
            }
            maxAge = 360
        }
        authConfig = AuthConfig().apply {
            accessTokenSaver = {
                sessionSource.accessToken = it
            }
            refreshTokenSaver = {
                sessionSource.refreshToken = it
            }
            // Falls back to an empty string, so the auth layer always gets a non-null value when
            // no token is stored.
            accessTokenSupplier = { sessionSource.accessToken ?: "" }
            refreshTokenSupplier = { sessionSource.refreshToken ?: "" }
            settings = AuthTokenProvider().buildAuthConfig()
        }
        // Redirects are followed only when the session's interceptor flag is set.
        followRedirects = sessionSource.isHttpInterceptorEnabled
    })

    suspend fun checkVersion(
        versionCheckDto: VersionCheckRequest,
    ): Flow<VersionCheckResponseDto> {
        // Nothing is sent until the flow is collected, and every collection sends a fresh request.
        return flow {
            val queryParameters = arrayOf(
                QueryParameter("appType", versionCheckDto.appType),
                QueryParameter("osType", versionCheckDto.osType),
                QueryParameter("version", versionCheckDto.version)
            )
            // This map is empty, so the loop below adds no headers and only the client's default
            // headers are sent.
            val headers = emptyMap<String, Any?>()
            // Transport errors, decoding errors and the NetworkException raised for a non-2xx
            // status all end up in getOrElse, where they are logged and wrapped as
            // ApiResult.error.
            val result: ApiResult<VersionCheckResponseDto> = runCatching {
                val client = httpClient.client
                // The base URL is joined by plain concatenation, so it must not end with a slash
                // or the path gets a double slash.
                val requestUrl = httpClient.baseUrl + "/cms/app/versions"
                val builder = HttpRequestBuilder()
                builder.url(requestUrl)
                for (queryParameter in queryParameters) {
                    // Ktor's parameter skips null values, so a missing field is left out instead
                    // of being sent empty.
                    builder.parameter(queryParameter.key, queryParameter.value)
                }
                for ((key, value) in headers) {
                    builder.header(key, value)
                }
                builder.method = HttpMethod.Get
                val response = HttpStatement(builder, client).execute()
                // For example, a 404 response throws NetworkException(404, body text), which
                // runCatching turns into an error result.
                when (response.status.isSuccess()) {
                    true -> ApiResult.success(response.body<VersionCheckResponseDto>())
                    false -> throw NetworkException(response.status.value, response.bodyAsText())
                }
            }.getOrElse {
                httpClient.logError("Error Calling network", it)
                ApiResult.error(it)
            }

            // An Error result rethrows the original throwable inside the flow, so collectors must
            // catch it themselves.
            when (result) {
                is ApiResult.Success -> emit(result.data)
                is ApiResult.Error -> throw result.error
            }

        }
    }
}
