/*
 * Fetches contact-us content from the remote CMS as a cold flow. It uses an HTTP client that is
 * configured once from the stored session. When the class is created, the client reads the base
 * URL, language, tenant, country and debug flags from the session store. It also saves and
 * supplies tokens through that store and caches responses as JSON in local storage. getContactUs
 * sends a GET, decodes a successful body into the response DTO and emits it, while any failure is
 * logged and rethrown to the collector.
 */
package com.zenrara.contactUs.data.remote.source

import com.zenrara.contactUs.data.remote.dto.getContactUs.ContactUsResponseDto
import com.zenrara.core.localStorage.LocalStorage
import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.authentication.AuthTokenProvider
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
import io.ktor.client.request.HttpRequestBuilder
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

class ContactUsRemoteImpl {
    private val sessionSource by lazy {
        SessionLocalStoreImpl()
    }

    private val localStorage by lazy {
        LocalStorage.instance
    }

    /**
     * Built eagerly at construction, which forces the lazy session store to load right away. The
     * base URL, headers and flags read here stay fixed for the life of this instance, so later
     * session changes are not picked up by it.
     */
    private val httpClient: AppHttpClient = run {
        AppHttpClient(
            ClientConfig().apply {
                logLevel = if (sessionSource.isDebugMode) HttpLogLevel.ALL else HttpLogLevel.NONE
                loggerLevel = LoggerLevel.DEBUG
                baseUrl = sessionSource.baseUrl
                defaultHeaders = mapOf(
                    "accept-language" to sessionSource.appLanguage,
                    "tenant" to sessionSource.tenant.lowercase(),
                    "countryId" to sessionSource.currentCountryId.toString()
                )
                connectTimeout = 60_000
                readTimeout = 60_000
                writeTimeout = 60_000
                logEnabled = true
                // Cached responses are kept as JSON strings in local storage
                cacheConfig = CachePluginConfig().apply {
                    // A stored entry that fails to decode is logged and returned as null, so a
                    // corrupt entry acts as a cache miss instead of failing the request.
                    findCacheEntry = { key ->
                        localStorage.getString(key)?.let { cached ->
                            try {
                                JSON.decodeFromString<CacheEntry?>(cached)
                            } catch (e: Exception) {
                                cached.logError("Failed to serialize object", e)
                                null
                            }
                        }
                    }
                    storeCacheEntry = { key, value ->
                        localStorage.putString(key, JSON.encodeToString(value))
                    }
                    // Deletion overwrites the key with an empty string rather than removing it
                    // from storage.
                    deleteCacheEntry = {
                        localStorage.putString(it, "")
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
                    // A missing token is supplied as an empty string rather than null.
                    accessTokenSupplier = {
                        sessionSource.accessToken ?: ""
                    }
                    refreshTokenSupplier = {
                        sessionSource.refreshToken ?: ""
                    }
                    settings = AuthTokenProvider().buildAuthConfig()
                }
                followRedirects = sessionSource.isHttpInterceptorEnabled
            }
        )
    }


    /**
     * Nothing runs until the flow is collected, and each collection sends a fresh request. On
     * success exactly one DTO is emitted and the flow completes.
     */
    suspend fun getContactUs(appType: Int): Flow<ContactUsResponseDto> = flow {
        val result = runCatching {
            val client = httpClient.client
            val requestBuilder = HttpRequestBuilder().apply {
                // For example, appType 2 gives a GET to the base URL plus
                // /cms/contact-us?appType=2.
                url(httpClient.baseUrl + "/cms/contact-us")
                parameter("appType", appType)
                method = HttpMethod.Get
            }
            val response = HttpStatement(requestBuilder, client).execute()
            if (response.status.isSuccess()) {
                ApiResult.success(response.body<ContactUsResponseDto>())
            } else {
                // Non-success statuses are thrown so that getOrElse below handles them the same
                // way as transport or decoding failures, with the status code and raw body text
                // kept in the exception.
                throw NetworkException(response.status.value, response.bodyAsText())
            }
        }.getOrElse {
            httpClient.logError("Error Calling network", it)
            ApiResult.error(it)
        }
        when (result) {
            is ApiResult.Success -> {
                emit(result.data)
            }

            is ApiResult.Error -> {
                // Rethrowing hands the failure to the collector as an exception, so nothing is
                // emitted for errors.
                throw result.error
            }
        }
    }

}
