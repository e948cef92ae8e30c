/*
 * Fetches location data over HTTP and hands it to callers as Kotlin flows: locate sends a
 * coordinate to the app backend's countries locate endpoint, and geocodeAddress sends it to a
 * geocoder's geocode JSON endpoint. Two clients are built once in init from session settings, and
 * both keep a response cache as JSON in LocalStorage. Each call builds a GET request and decodes
 * the body on success. On any failure it logs the error, wraps it in ApiResult, then rethrows it
 * to whoever collects the flow.
 */
package com.zenrara.location.data.remote.source

import com.zenrara.core.localStorage.LocalStorage
import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.authentication.AuthTokenProvider
import com.zenrara.location.data.remote.dto.geocodeAddress.GeocodeAddressResponseDto
import com.zenrara.location.data.remote.dto.locate.LocateResponseDto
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
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess
import kotlinx.coroutines.flow.Flow
import net.fendevik.application.BackendSetting
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

/**
 * Holds two separately configured clients, both built eagerly in init, so constructing an instance
 * reads session settings at once.
 */
internal class LocationRemoteImpl {

    private val client: AppHttpClient
    private val geocoderClient: AppHttpClient
    /**
     * Declared above init for a reason: delegates are set up in declaration order, so moving these
     * below init would leave them uninitialised when init first reads sessionSource.
     */
    private val localStorage: LocalStorage by lazy { createLocalStorage() }
    private val sessionSource: SessionLocalStoreImpl by lazy {
        createSessionSource()
    }

    init {
        // Base URL and default headers are read from the session only once, here. Later changes to
        // language, tenant or country are not seen by this client. The tenant is lowercased and
        // the country id is sent as its string form.
        client = AppHttpClient(settings = ClientConfig().apply {
            logLevel =
                if (sessionSource.isDebugMode) HttpLogLevel.ALL else HttpLogLevel.NONE
            loggerLevel = LoggerLevel.DEBUG
            baseUrl = sessionSource.baseUrl
            defaultHeaders = mapOf(
                "accept-language" to sessionSource.appLanguage,
                "tenant" to sessionSource.tenant.lowercase(),
                "countryId" to sessionSource.currentCountryId.toString(),
            )
            // Each timeout is 60 * 1000 = 60000 in the client's own unit.
            connectTimeout = 60 * 1000L
            readTimeout = 60 * 1000L
            writeTimeout = 60 * 1000L
            logEnabled = true
            cacheConfig = CachePluginConfig().apply {
                // Cache entries are kept as JSON strings in LocalStorage under the plugin's key.
                // An entry that fails to decode is logged and treated as a miss instead of failing
                // the request.
                findCacheEntry = { key ->
                    val data = localStorage.getString(key)
                    if (data != null) {
                        try {
                            JSON.decodeFromString<CacheEntry?>(data)
                        } catch (e: Exception) {
                            data.logError("Failed to serialize object", e)
                            null
                        }
                    } else {
                        null
                    }
                }
                storeCacheEntry = { key, cacheEntry ->
                    localStorage.putString(key, JSON.encodeToString(cacheEntry))
                }
                // Deletion overwrites the stored value under the key instead of removing the key.
                deleteCacheEntry = {
                    localStorage.putString(it, "")
                }
                maxAge = 360
            }
            // Only this client is authenticated. The suppliers read the session each time they are
            // called, so tokens written back by the savers are used by later requests, and a
            // missing token is supplied as an empty string.
            authConfig = AuthConfig().apply {
                accessTokenSaver = {
                    sessionSource.accessToken = it
                }
                refreshTokenSaver = {
                    sessionSource.refreshToken = it
                }
                accessTokenSupplier = {
                    sessionSource.accessToken ?: ""
                }
                refreshTokenSupplier = {
                    sessionSource.refreshToken ?: ""
                }
                settings = AuthTokenProvider().buildAuthConfig()
            }
            followRedirects = sessionSource.isHttpInterceptorEnabled
        })
        // Gets no default headers and no auth, but uses the same LocalStorage-backed cache, here
        // with enabled explicitly set to true.
        geocoderClient = AppHttpClient(settings = ClientConfig().apply {
            logLevel =
                if (sessionSource.isDebugMode) HttpLogLevel.ALL else HttpLogLevel.NONE
            loggerLevel = LoggerLevel.DEBUG
            baseUrl = BackendSetting.url("https://maps.googleapis.com/maps/api")
            connectTimeout = 60 * 1000L
            readTimeout = 60 * 1000L
            writeTimeout = 60 * 1000L
            logEnabled = true
            cacheConfig = CachePluginConfig().apply {
                findCacheEntry = { key ->
                    val data = localStorage.getString(key)
                    if (data != null) {
                        try {
                            JSON.decodeFromString<CacheEntry?>(data)
                        } catch (e: Exception) {
                            data.logError("Failed to serialize object", e)
                            null
                        }
                    } else {
                        null
                    }
                }
                storeCacheEntry = { key, cacheEntry ->
                    localStorage.putString(key, JSON.encodeToString(cacheEntry))
                }
                deleteCacheEntry = {
                    localStorage.putString(it, "")
                }
                maxAge = 360
                enabled = true
            }
            followRedirects = sessionSource.isHttpInterceptorEnabled
        })
    }

    private fun createLocalStorage() = LocalStorage

    private fun createSessionSource() = SessionLocalStoreImpl()

    /**
     * Cold flow: the request runs on each collection and either emits one value or throws. For
     * latitude 52.5 and longitude 13.4, the query latitude=52.5&longitude=13.4 is added to the
     * base URL plus the path.
     */
    suspend fun locate(latitude: Double, longitude: Double): Flow<LocateResponseDto> = flow {
        val parameters = arrayOf(
            QueryParameter("latitude", latitude.toString()),
            QueryParameter("longitude", longitude.toString())
        )
        val result = runCatching {
            val httpClient = client.client
            val builder = HttpRequestBuilder()
            builder.url(client.baseUrl + "/mobile/countries/locate")
            for (parameter in parameters) {
                builder.parameter(parameter.key, parameter.value)
            }
            builder.method = HttpMethod.Get
            // A non-2xx status becomes a NetworkException carrying the status code and raw body,
            // which getOrElse below catches like any other failure.
            val response = HttpStatement(builder, httpClient).execute()
            if (response.status.isSuccess()) {
                ApiResult.success(response.body<LocateResponseDto>())
            } else {
                throw NetworkException(response.status.value, response.bodyAsText())
            }
        }.getOrElse {
            client.logError("Error Calling network", it)
            ApiResult.error(it)
        }
        when (result) {
            is ApiResult.Success -> emit(result.data)
            is ApiResult.Error -> throw result.error
        }
    }

    /**
     * Follows the same request, decode and throw steps as locate, but uses the geocoder client.
     * Both coordinates go into one latlng parameter, so 52.5 and 13.4 become latlng=52.5,13.4. The
     * language is read from the session on each collection rather than fixed at construction.
     */
    suspend fun geocodeAddress(latitude: Double, longitude: Double): Flow<GeocodeAddressResponseDto> =
        flow {
            val parameters = arrayOf(
                QueryParameter("latlng", "${latitude},${longitude}"),
                QueryParameter("key", "YOUR_GOOGLE_MAPS_API_KEY"),
                QueryParameter("language", sessionSource.appLanguage),
            )
            val result = runCatching {
                val httpClient = geocoderClient.client
                val builder = HttpRequestBuilder()
                builder.url(geocoderClient.baseUrl + "/geocode/json")
                for (parameter in parameters) {
                    builder.parameter(parameter.key, parameter.value)
                }
                builder.method = HttpMethod.Get
                val response = HttpStatement(builder, httpClient).execute()
                if (response.status.isSuccess()) {
                    ApiResult.success(response.body<GeocodeAddressResponseDto>())
                } else {
                    throw NetworkException(response.status.value, response.bodyAsText())
                }
            }.getOrElse {
                geocoderClient.logError("Error Calling network", it)
                ApiResult.error(it)
            }
            when (result) {
                is ApiResult.Success -> emit(result.data)
                is ApiResult.Error -> throw result.error
            }
        }
}
