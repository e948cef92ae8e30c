/*
 * Fetches CMS static content and a VAT certificate over HTTP, using one client that is built when
 * the object is constructed. The client takes its settings from the session store, keeps cached
 * responses as JSON in local storage, and reads and saves auth tokens through the session store.
 * Each public method returns a cold flow that builds a GET request, runs it and wraps the outcome
 * in ApiResult. The flow then either emits a single value or rethrows the captured error to the
 * collector.
 */
package com.zenrara.staticcontent.data.remote.source

import com.zenrara.core.localStorage.LocalStorage
import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.authentication.AuthTokenProvider
import com.zenrara.staticcontent.data.remote.dto.getStaticContent.GetStaticContentDto
import com.zenrara.staticcontent.data.remote.dto.getVatCertificate.GetVatCertificateDto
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

internal class StaticContentRemoteImpl {

    /**
     * Created on first access; the httpClient initializer reads it during construction, so it is
     * never left uninitialized.
     */
    private val sessionSource: SessionLocalStoreImpl by lazy {
        this.createSessionSource()
    }

    private fun createSessionSource() = SessionLocalStoreImpl()
    /**
     * Accessed only inside the cache lambdas, so the shared instance is first fetched when the
     * client first looks up, stores or deletes a cache entry.
     */
    private val localStorage: LocalStorage by lazy {
        this.defaultLocalStorage()
    }

    private fun defaultLocalStorage(): LocalStorage {
        return LocalStorage.instance
    }

    /**
     * Runs once per instance, so the base URL, language, tenant and country headers are fixed when
     * the object is created; later changes to the session are not seen by this client.
     */
    private val httpClient: AppHttpClient = run {
        val clientConfig = ClientConfig().apply {
            // Full HTTP logging is enabled only when the session reports debug mode.
            logLevel = if (sessionSource.isDebugMode) HttpLogLevel.ALL else HttpLogLevel.NONE
            loggerLevel = LoggerLevel.DEBUG
            baseUrl = sessionSource.baseUrl
            defaultHeaders = mapOf(
                "accept-language" to sessionSource.appLanguage,
                "tenant" to sessionSource.tenant.lowercase(),
                "countryId" to sessionSource.currentCountryId.toString()
            )
            // All three timeouts are in milliseconds, so each is 60 seconds.
            connectTimeout = 60_000L
            readTimeout = 60_000L
            writeTimeout = 60_000L
            logEnabled = true
            cacheConfig = configureCache()
            authConfig = configureAuth()
            followRedirects = sessionSource.isHttpInterceptorEnabled

        }
        AppHttpClient(clientConfig)
    }

    private fun configureAuth(): AuthConfig = AuthConfig().apply {
        // The savers write refreshed tokens back into the session, and the suppliers read them
        // from it. A missing token is supplied as an empty string rather than null.
        accessTokenSaver = { token: String -> sessionSource.accessToken = token }
        refreshTokenSaver = { token: String -> sessionSource.refreshToken = token }
        accessTokenSupplier = { sessionSource.accessToken ?: "" }
        refreshTokenSupplier = { sessionSource.refreshToken ?: "" }
        settings = AuthTokenProvider().buildAuthConfig()
    }

    private fun configureCache() = CachePluginConfig().apply {
        // A missing key yields null. A stored string that fails to decode is logged and also
        // yields null, so the cache treats it as a miss instead of failing the request.
        findCacheEntry = { key: String ->
            val result: CacheEntry? = localStorage.getString(key)?.let { jsonString ->
                try {
                    JSON.decodeFromString(
                        deserializer = CacheEntry.serializer().nullable,
                        string = jsonString,
                    )
                } catch (e: Exception) {
                    jsonString.logError(
                        message = "Failed to serialize object",
                        exception = e,
                    )
                    null
                }
            }
            result
        }
        storeCacheEntry = { key, cacheEntry ->
            localStorage.putString(key, JSON.encodeToString(CacheEntry.serializer(), cacheEntry))
        }
        // Deletion overwrites the key with an empty string instead of removing it.
        deleteCacheEntry = { key ->
            localStorage.putString(key, "")
        }
        maxAge = 360
    }

    suspend fun getAboutUsAndPrivacy(
        type: Int,
    ): Flow<GetStaticContentDto> = flow {
        val appClient = httpClient
        val queryParams = arrayOf(QueryParameter("type", type))
        val headers = emptyMap<String, Any?>()
        // Catches network failures, body-parsing failures and the NetworkException thrown for
        // non-2xx statuses. Each is logged and turned into ApiResult.error.
        val result = runCatching {
            val client = appClient.client
            val builder = HttpRequestBuilder()
            // With type = 2, the request goes to baseUrl + "/cms/generic-content?type=2".
            builder.url(appClient.baseUrl + "/cms/generic-content")
            for (param in queryParams) {
                builder.parameter(param.key, param.value)
            }
            for ((key, value) in headers) {
                builder.header(key, value)
            }
            builder.method = HttpMethod.Get
            val response = HttpStatement(builder, client).execute()
            ApiResult.success(
                when (response.status.isSuccess()) {
                    true -> response.body<GetStaticContentDto>()
                    // The error body text and numeric status code travel in the exception so the
                    // collector can inspect them.
                    false -> throw NetworkException(response.status.value, response.bodyAsText())
                }
            )
        }.getOrElse {
            appClient.logError(
                message = "Error Calling network",
                exception = it,
            )
            ApiResult.error(it)
        }
        // On error, the flow emits nothing and the collector receives the original exception.
        val response: GetStaticContentDto = when (result) {
            is ApiResult.Success -> result.data
            is ApiResult.Error -> throw result.error
        }
        emit(response)
    }


    suspend fun getVatCertificate(
    ): Flow<String> = flow {
        val appClient = httpClient
        // Both collections are empty, so the loops below add no query parameters or headers.
        val queryParams = arrayOf<QueryParameter>()
        val headers = emptyMap<String, Any?>()
        val result = runCatching {
            val client = appClient.client
            val builder = HttpRequestBuilder()
            builder.url(appClient.baseUrl + "/generals/vat-certificate")
            for (param in queryParams) {
                builder.parameter(param.key, param.value)
            }
            for ((key, value) in headers) {
                builder.header(key, value)
            }
            builder.method = HttpMethod.Get
            val response = HttpStatement(builder, client).execute()
            ApiResult.success(
                when (response.status.isSuccess()) {
                    true -> response.body<GetVatCertificateDto>()
                    false -> throw NetworkException(response.status.value, response.bodyAsText())
                }
            )
        }.getOrElse {
            appClient.logError(
                message = "Error Calling network",
                exception = it,
            )
            ApiResult.error(it)
        }
        val response: GetVatCertificateDto = when (result) {
            is ApiResult.Success -> result.data
            is ApiResult.Error -> throw result.error
        }
        // A null certificate is emitted as an empty string, so collectors always receive a
        // non-null String.
        emit(response.certificate.orEmpty())
    }


}
