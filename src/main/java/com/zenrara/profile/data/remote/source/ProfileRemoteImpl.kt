/*
 * Issues the profile, merchant, orders, coupons, wallet, Prime and marketplace HTTP calls, and
 * returns each as a cold Flow that emits one decoded value. Three AppHttpClient instances share
 * the base URL, default headers, timeouts and token handling taken from the session. Two of them
 * add a response cache stored through LocalStorage, each with its own maxAge, and the third has no
 * cache config. Each public method picks a client and goes through fetch (no body) or send (JSON
 * body); these turn non-2xx statuses and thrown exceptions into ApiResult.error. unwrap then
 * rethrows that error inside the flow, so collectors see failures as exceptions.
 */
package com.zenrara.profile.data.remote.source

import com.zenrara.core.localStorage.LocalStorage
import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.authentication.AuthTokenProvider
import com.zenrara.profile.data.remote.dto.createProfile.request.CreateProfileRequestDto
import com.zenrara.profile.data.remote.dto.createProfile.response.CreateProfileResponseDto
import com.zenrara.profile.data.remote.dto.getMerchantStoreLogo.GetMerchantStoreLogoResponseDto
import com.zenrara.profile.data.remote.dto.getOrdersCount.GetOrdersCountResponseDto
import com.zenrara.profile.data.remote.dto.getProfile.GetProfileResponseDto
import com.zenrara.profile.data.remote.dto.getProfile.MerchantProfileResponseDto
import com.zenrara.profile.data.remote.dto.getUserCoupons.GetUserCouponsResponseDto
import com.zenrara.profile.data.remote.dto.getWalletBalance.GetWalletBalanceResponseDto
import com.zenrara.profile.data.remote.dto.isPrime.IsPrimeResponseDto
import com.zenrara.profile.data.remote.dto.sanedMarketPlace.response.GetSanedMarketPlaceConfigResponseDto
import com.zenrara.profile.data.remote.dto.updateProfile.UpdateProfileRequestDto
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
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.URLBuilder
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.builtins.nullable

/**
 * Remote implementation of profile-related network calls.
 */
class ProfileRemoteImpl {
    /**
     * Although lazy, this is first read while the client fields below are built, so it is resolved
     * when the class is constructed.
     */
    private val sessionSource by lazy { SessionLocalStoreImpl() }
    private val localStorage by lazy { LocalStorage }

    private val client = AppHttpClient(
        ClientConfig().apply {
            // Full HTTP logging is chosen only when the session is in debug mode; the flag is read
            // once, at construction.
            logLevel   = if (sessionSource.isDebugMode) HttpLogLevel.ALL else HttpLogLevel.NONE
            loggerLevel  = LoggerLevel.DEBUG
            baseUrl     = sessionSource.baseUrl
            // The map is built once, so a later change to the session's language, tenant or
            // country does not reach the requests of an existing instance.
            defaultHeaders   = mapOf(
                "accept-language" to sessionSource.appLanguage,
                "tenant" to sessionSource.tenant.lowercase(),
                "countryId" to sessionSource.currentCountryId.toString()
            )
            connectTimeout = 60000L
            readTimeout = 60000L
            writeTimeout = 60000L
            logEnabled  = true
            cacheConfig = CachePluginConfig().apply {
                // A key with no stored string is a cache miss; a stored string that fails to
                // decode is logged and also treated as a miss, so the request still proceeds.
                findCacheEntry  = { key ->
                    localStorage.getString(key)?.let { json ->
                        try {
                            // The nullable serializer lets a stored JSON null decode to null,
                            // which also counts as a miss.
                            JSON.decodeFromString(CacheEntry.serializer().nullable, json)
                        } catch (e: Exception) {
                            json.logError("Failed to serialize object", e)
                            null
                        }
                    }
                }
                // Entries are kept as JSON text under the same key that findCacheEntry reads, so
                // the two lambdas must keep using the same serializer.
                storeCacheEntry = { key, entry -> localStorage.putString(key, JSON.encodeToString(CacheEntry.serializer(), entry)) }
                // Deletion overwrites the key with an empty string rather than removing it from
                // LocalStorage.
                deleteCacheEntry = { key -> localStorage.putString(key, "") }
                // Entries from this client expire at a third of the primeClient's maxAge of 180.
                maxAge = 60
            }
            // The lambdas read and write the session on every call, so a token refreshed by any of
            // the three clients is seen by the others; a missing token is supplied as an empty
            // string, not null.
            authConfig = AuthConfig().apply {
                accessTokenSaver = { token -> sessionSource.accessToken = token }
                refreshTokenSaver = { token -> sessionSource.refreshToken = token }
                accessTokenSupplier = { sessionSource.accessToken ?: "" }
                refreshTokenSupplier = { sessionSource.refreshToken ?: "" }
                settings = AuthTokenProvider().buildAuthConfig()
            }
            // Redirect following is tied to the session's HTTP interceptor flag, not to debug
            // mode.
            followRedirects = sessionSource.isHttpInterceptorEnabled
        }
    )

    /**
     * Same setup as client except for maxAge 180; only getPrimeStatus uses it, so that answer is
     * cached longer.
     */
    private val primeClient = AppHttpClient(
        ClientConfig().apply {
            logLevel   = if (sessionSource.isDebugMode) HttpLogLevel.ALL else HttpLogLevel.NONE
            loggerLevel  = LoggerLevel.DEBUG
            baseUrl     = sessionSource.baseUrl
            defaultHeaders   = mapOf(
                "accept-language" to sessionSource.appLanguage,
                "tenant" to sessionSource.tenant.lowercase(),
                "countryId" to sessionSource.currentCountryId.toString()
            )
            connectTimeout = 60000L
            readTimeout = 60000L
            writeTimeout = 60000L
            logEnabled  = true
            cacheConfig = CachePluginConfig().apply {
                findCacheEntry  = { key ->
                    localStorage.getString(key)?.let { json ->
                        try {
                            JSON.decodeFromString(CacheEntry.serializer().nullable, json)
                        } catch (e: Exception) {
                            json.logError("Failed to serialize object", e)
                            null
                        }
                    }
                }
                storeCacheEntry = { key, entry -> localStorage.putString(key, JSON.encodeToString(CacheEntry.serializer(), entry)) }
                deleteCacheEntry = { key -> localStorage.putString(key, "") }
                maxAge = 180
            }
            authConfig = AuthConfig().apply {
                accessTokenSaver = { token -> sessionSource.accessToken = token }
                refreshTokenSaver = { token -> sessionSource.refreshToken = token }
                accessTokenSupplier = { sessionSource.accessToken ?: "" }
                refreshTokenSupplier = { sessionSource.refreshToken ?: "" }
                settings = AuthTokenProvider().buildAuthConfig()
            }
            followRedirects = sessionSource.isHttpInterceptorEnabled
        }
    )

    /**
     * No cacheConfig or logEnabled is set here; orders count, coupons and wallet balance go
     * through this client, so their answers are not served from the stored cache entries.
     */
    private val noCacheClient = AppHttpClient(
        ClientConfig().apply {
            logLevel   = if (sessionSource.isDebugMode) HttpLogLevel.ALL else HttpLogLevel.NONE
            loggerLevel  = LoggerLevel.DEBUG
            baseUrl     = sessionSource.baseUrl
            defaultHeaders   = mapOf(
                "accept-language" to sessionSource.appLanguage,
                "tenant" to sessionSource.tenant.lowercase(),
                "countryId" to sessionSource.currentCountryId.toString()
            )
            connectTimeout = 60000L
            readTimeout = 60000L
            writeTimeout = 60000L
            authConfig = AuthConfig().apply {
                accessTokenSaver = { token -> sessionSource.accessToken = token }
                refreshTokenSaver = { token -> sessionSource.refreshToken = token }
                accessTokenSupplier = { sessionSource.accessToken ?: "" }
                refreshTokenSupplier = { sessionSource.refreshToken ?: "" }
                settings = AuthTokenProvider().buildAuthConfig()
            }
            followRedirects = sessionSource.isHttpInterceptorEnabled
        }
    )

    /** Updates the user profile. */
    suspend fun updateProfile(request: UpdateProfileRequestDto?): Flow<Unit> = flow {
        // Unit as the target type means the response body carries no data the caller needs; only
        // success or failure matters.
        val result = send<Unit>(client, "/mobile/profile", HttpMethod.Put, request)
        emit(result.unwrap())
    }

    /** Creates a new user profile. */
    suspend fun createProfile(request: CreateProfileRequestDto?): Flow<CreateProfileResponseDto> = flow {
        // Same path as updateProfile; only the method (POST here, PUT there) tells the two calls
        // apart.
        emit(send<CreateProfileResponseDto>(client, "/mobile/profile", HttpMethod.Post, request).unwrap())
    }

    /** Retrieves merchant profile details. */
    suspend fun getMerchantProfile(): Flow<MerchantProfileResponseDto> = flow {
        emit(fetch<MerchantProfileResponseDto>(client, "/mobile/merchant/profile", HttpMethod.Get).unwrap())
    }

    /** Retrieves merchant store minimal info. */
    suspend fun getMerchantStoreLogo(storeId: Long): Flow<GetMerchantStoreLogoResponseDto> = flow {
        emit(fetch<GetMerchantStoreLogoResponseDto>(client, "/mobile/stores/$storeId/minimal-info", HttpMethod.Get).unwrap())
    }

    /** Retrieves the number of orders. */
    suspend fun getOrdersCount(): Flow<GetOrdersCountResponseDto> = flow {
        emit(fetch<GetOrdersCountResponseDto>(noCacheClient, "/mobile/orders/count", HttpMethod.Get).unwrap())
    }

    /** Retrieves the Prime status. */
    suspend fun getPrimeStatus(): Flow<IsPrimeResponseDto> = flow {
        emit(fetch<IsPrimeResponseDto>(primeClient, "/mobile/prime/has-active-subscription", HttpMethod.Get).unwrap())
    }

    /** Retrieves the Saned Marketplace configuration. */
    suspend fun getSanedMarketPlaceConfig(): Flow<GetSanedMarketPlaceConfigResponseDto> = flow {
        emit(fetch<GetSanedMarketPlaceConfigResponseDto>(client, "/saned-marketplace/config", HttpMethod.Get).unwrap())
    }

    /** Retrieves the Saned Marketplace shipments count. */
    suspend fun getSanedMarketPlaceShipmentsCount(): Flow<Int> = flow {
        // The response body is decoded straight to an Int, with no wrapper DTO.
        emit(fetch<Int>(client, "/saned-marketplace/client/parcels/count", HttpMethod.Get).unwrap())
    }

    /** Retrieves user coupons. */
    suspend fun getUserCoupons(): Flow<GetUserCouponsResponseDto> = flow {
        emit(fetch<GetUserCouponsResponseDto>(noCacheClient, "/mobile/my-coupons", HttpMethod.Get).unwrap())
    }

    /** Retrieves the user profile, optionally dropping the cached copy first. */
    suspend fun getUserProfile(refresh: Boolean): Flow<GetProfileResponseDto> = flow {
        // refresh becomes fetch's forceRefresh, so true removes the stored entry for this path
        // before the request.
        emit(fetch<GetProfileResponseDto>(client, "/mobile/v2/profiles", HttpMethod.Get, refresh).unwrap())
    }

    /** Retrieves the wallet balance. */
    suspend fun getWalletBalance(): Flow<GetWalletBalanceResponseDto> = flow {
        emit(fetch<GetWalletBalanceResponseDto>(noCacheClient, "/mobile/wallet/balance", HttpMethod.Get).unwrap())
    }

    /**
     * Builds and runs a request with no body, decodes a success into T and returns every failure
     * as ApiResult.error instead of throwing; reified T lets body<T>() pick the deserializer at
     * each call site.
     */
    private suspend inline fun <reified T : Any> fetch(
        httpClient: AppHttpClient,
        path: String,
        method: HttpMethod,
        forceRefresh: Boolean = false
    ): ApiResult<T> {
        return try {
            // The key is the encoded path of the full URL, so the host plays no part; if baseUrl
            // ends in a segment such as /api, the key becomes /api/mobile/v2/profiles.
            if (forceRefresh) {
                // Remove the cached response so the request goes to the network
                val cacheKey = URLBuilder(httpClient.baseUrl + path).build().encodedPath
                httpClient.settings.cacheConfig.deleteCacheEntry(cacheKey)
            }
            val builder = HttpRequestBuilder().apply {
                url(httpClient.baseUrl + path)
                this.method = method
            }
            // Executing the statement directly returns the response for any status, so the status
            // check below decides between success and error.
            val response = HttpStatement(builder, httpClient.client).execute()

            // A non-2xx status becomes a NetworkException holding the status code and raw body
            // text, which the catch below turns into an error result.
            if (response.status.isSuccess()) {
                ApiResult.success(response.body<T>())
            } else {
                throw NetworkException(response.status.value, response.bodyAsText())
            }
        } catch (e: Throwable) {
            // Every failure is logged here, including the NetworkException thrown above and any
            // failure while decoding the body.
            httpClient.logError("Error Calling network", e)
            ApiResult.error(e)
        }
    }

    /**
     * Same flow as fetch, but sends body as JSON and offers no cache refresh.
     */
    private suspend inline fun <reified T : Any> send(
        httpClient: AppHttpClient,
        path: String,
        method: HttpMethod,
        body: Any?
    ): ApiResult<T> {
        return try {
            val builder = HttpRequestBuilder().apply {
                url(httpClient.baseUrl + path)
                // The JSON content type goes with setBody so the body is serialized as JSON; a
                // null request is still passed to setBody.
                contentType(ContentType.Application.Json)
                setBody(body)
                this.method = method
            }
            val response = HttpStatement(builder, httpClient.client).execute()

            if (response.status.isSuccess()) {
                ApiResult.success(response.body<T>())
            } else {
                throw NetworkException(response.status.value, response.bodyAsText())
            }
        } catch (e: Throwable) {
            // Unlike fetch, failures are returned without being logged.
            ApiResult.error(e)
        }
    }

    /**
     * Turns the result back into a value or a thrown error, so inside a flow builder a failure
     * ends the flow with that exception rather than emitting a value.
     */
    private fun <T> ApiResult<T>.unwrap(): T = when (this) {
        is ApiResult.Success -> data
        is ApiResult.Error -> throw error
    }
}
