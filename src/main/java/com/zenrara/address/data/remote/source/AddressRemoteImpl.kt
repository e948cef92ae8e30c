/*
 * Performs the create, read, update and delete calls for user addresses under the
 * "/users/addresses" path, using one HTTP client built from session values. Each public method
 * returns a cold flow that sends one request each time it is collected. A non-success status
 * becomes a NetworkException carrying the status code and body text, and the outcome is wrapped in
 * an ApiResult. The flow then either emits the decoded value or rethrows the error to the
 * collector. Base URL, language, tenant and country are read into the config once, when the client
 * is built, while tokens go through lambdas that read and write the session.
 */
package com.zenrara.address.data.remote.source

import com.zenrara.address.data.remote.dto.createAddress.request.CreateAddressRequest
import com.zenrara.address.data.remote.dto.getAddress.AddressDetailsResponseDto
import com.zenrara.address.data.remote.dto.updateAddress.request.UpdateAddressRequestDto
import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.authentication.AuthTokenProvider
import com.pridarex.kmmcommons.logging.logError
import com.pridarex.kmmcommons.network.ApiResult
import com.pridarex.kmmcommons.network.AppHttpClient
import com.pridarex.kmmcommons.network.AuthConfig
import com.pridarex.kmmcommons.network.ClientConfig
import com.pridarex.kmmcommons.network.HttpLogLevel
import com.pridarex.kmmcommons.network.LoggerLevel
import com.pridarex.kmmcommons.network.NetworkException
import com.pridarex.kmmcommons.network.QueryParameter
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.content.NullBody
import io.ktor.http.isSuccess
import io.ktor.util.reflect.typeInfo
import io.ktor.util.InternalAPI
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The opt-in covers the direct assignment of body and bodyType in createAddress and updateAddress.
 */
@OptIn(InternalAPI::class)
internal class AddressRemoteImpl {
    /**
     * Although lazy, the session is created during construction, because the httpClient
     * initializer below reads it.
     */
    private val session: SessionLocalStoreImpl by lazy {
        SessionLocalStoreImpl()
    }

    /**
     * Built eagerly, so the session values copied into it here stay fixed for the life of this
     * instance.
     */
    private val httpClient: AppHttpClient = AppHttpClient(
        settings = ClientConfig().apply {
            logLevel = if (session.isDebugMode) HttpLogLevel.ALL else HttpLogLevel.NONE
            loggerLevel = LoggerLevel.DEBUG
            baseUrl = session.baseUrl
            // All three headers are plain strings taken now: the tenant is lowercased and the
            // country id is converted with toString.
            defaultHeaders = mapOf(
                "accept-language" to session.appLanguage,
                "tenant" to session.tenant.lowercase(),
                "countryId" to session.currentCountryId.toString()
            )
            connectTimeout = 60_000
            readTimeout = 60_000
            writeTimeout = 60_000
            // The saver lambdas write new tokens back into the session, and the suppliers read
            // them from it.
            authConfig = AuthConfig().apply {
                accessTokenSaver = { session.accessToken = it }
                refreshTokenSaver = { session.refreshToken = it }
                // A missing token is supplied as an empty string rather than null.
                accessTokenSupplier = { session.accessToken ?: "" }
                refreshTokenSupplier = { session.refreshToken ?: "" }
                settings = AuthTokenProvider().buildAuthConfig()
            }
            // Redirect following is switched by the session's isHttpInterceptorEnabled flag.
            followRedirects = session.isHttpInterceptorEnabled
        }
    )

    suspend fun getAddressList(): Flow<List<AddressDetailsResponseDto>> = flow {
        val client = httpClient
        val queryParams = emptyArray<QueryParameter>()
        val requestHeaders = emptyMap<String, String>()
        // Any throwable from sending, decoding or the status check below ends up in getOrElse,
        // which logs it and wraps it as ApiResult.error.
        val result = runCatching {
            val endpoint = "/users/addresses"
            val response = client.client.request {
                url(client.baseUrl + endpoint)
                for (param in queryParams) {
                    parameter(param.key, param.value)
                }
                for ((key, value) in requestHeaders) {
                    header(key, value)
                }
                method = HttpMethod.Get
            }
            when (response.status.isSuccess()) {
                true -> ApiResult.success(response.body<List<AddressDetailsResponseDto>>())
                // A failed status is thrown here, not returned, so it takes the same logging path
                // as transport errors.
                false -> throw NetworkException(response.status.value, response.bodyAsText())
            }
        }.getOrElse {
            client.logError("Error Calling network", it)
            ApiResult.error(it)
        }
        // The collector receives either the decoded list or the original exception, such as the
        // NetworkException with its status code.
        when (result) {
            is ApiResult.Success -> emit(result.data)
            is ApiResult.Error -> throw result.error
        }
    }

    suspend fun getUserAddress(id: String): Flow<AddressDetailsResponseDto> = flow {
        val client = httpClient
        // The id is inserted unchanged, so id "42" gives "/users/addresses/42".
        val endpoint = "/users/addresses/${id}"
        val queryParams = emptyArray<QueryParameter>()
        val requestHeaders = emptyMap<String, String>()
        val result = runCatching {
            val response = client.client.request {
                url(client.baseUrl + endpoint)
                for (param in queryParams) {
                    parameter(param.key, param.value)
                }
                for ((key, value) in requestHeaders) {
                    header(key, value)
                }
                method = HttpMethod.Get
            }
            when (response.status.isSuccess()) {
                true -> ApiResult.success(response.body<AddressDetailsResponseDto>())
                false -> throw NetworkException(response.status.value, response.bodyAsText())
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
     * Posts to the same collection path that getAddressList reads, and emits the address decoded
     * from the response.
     */
    suspend fun createAddress(addressRequestObj: CreateAddressRequest?): Flow<AddressDetailsResponseDto> =
        flow {
            val client = httpClient
            val requestBody = addressRequestObj
            val requestHeaders = emptyMap<String, String>()
            val result = runCatching {
                val response = client.client.request {
                    url(client.baseUrl + "/users/addresses")
                    contentType(ContentType.Application.Json)
                    for ((key, value) in requestHeaders) {
                        header(key, value)
                    }
                    // A missing request object is sent as an empty body
                    body = requestBody ?: NullBody
                    // The declared body type is Any whatever object is passed, and the JSON
                    // content type is set above.
                    bodyType = typeInfo<Any>()
                    method = HttpMethod.Post
                }
                when (response.status.isSuccess()) {
                    true -> ApiResult.success(response.body<AddressDetailsResponseDto>())
                    false -> throw NetworkException(response.status.value, response.bodyAsText())
                }
            }.getOrElse { ApiResult.error(it) }
            when (result) {
                is ApiResult.Success -> emit(result.data)
                is ApiResult.Error -> throw result.error
            }
        }

    suspend fun updateAddress(
        addressID: String, updateAddressRequestDtoObj: UpdateAddressRequestDto?
    ): Flow<Unit> = flow {
        val client = httpClient
        // Targets one address by id, in the same form as getUserAddress.
        val endpoint = "/users/addresses/$addressID"
        val requestBody = updateAddressRequestDtoObj
        val requestHeaders = emptyMap<String, String>()
        val result = runCatching {
            val response = client.client.request {
                url(client.baseUrl + endpoint)
                contentType(ContentType.Application.Json)
                for ((key, value) in requestHeaders) {
                    header(key, value)
                }
                // A missing request object is sent as an empty body
                body = requestBody ?: NullBody
                bodyType = typeInfo<Any>()
                method = HttpMethod.Put
            }
            when (response.status.isSuccess()) {
                // Decoding as Unit means the response body content is not used on success.
                true -> ApiResult.success(response.body<Unit>())
                false -> throw NetworkException(response.status.value, response.bodyAsText())
            }
        }.getOrElse { ApiResult.error(it) }
        // The success value is discarded, and an error is rethrown before anything is emitted.
        when (result) {
            is ApiResult.Success -> result.data
            is ApiResult.Error -> throw result.error
        }
        // Unit is emitted only after a successful status, so collecting without an exception
        // signals that the update was accepted.
        emit(Unit)
    }

    /**
     * Sends no body or content type, and logs failures as the GET calls do.
     */
    suspend fun deleteUserAddress(id: String): Flow<Unit> = flow {
        val client = httpClient
        val endpoint = "/users/addresses/${id}"
        val requestHeaders = emptyMap<String, String>()
        val result = runCatching {
            val response = client.client.request {
                url(client.baseUrl + endpoint)
                for ((key, value) in requestHeaders) {
                    header(key, value)
                }
                method = HttpMethod.Delete
            }
            when (response.status.isSuccess()) {
                true -> ApiResult.success(response.body<Unit>())
                false -> throw NetworkException(response.status.value, response.bodyAsText())
            }
        }.getOrElse {
            client.logError("Error Calling network", it)
            ApiResult.error(it)
        }
        when (result) {
            is ApiResult.Success -> result.data
            is ApiResult.Error -> throw result.error
        }
        // As in updateAddress, this emit is reached only when the delete returned a success
        // status.
        emit(value = Unit)
    }
}
