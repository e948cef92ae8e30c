/*
 * Wraps the cart and catalog HTTP endpoints behind cold Flows that each emit one decoded response.
 * The constructor builds a single AppHttpClient from values read off a lazily created
 * SessionLocalStoreImpl, and wires token getters and setters to that same session store. Every
 * public call builds a Ktor request against client.baseUrl and executes it. A non-success status
 * becomes a NetworkException, and the outcome is folded into ApiResult. That result is unwrapped
 * at emit, so the collector receives either the body or the thrown error.
 */
package com.zenrara.cart.data.remote.source

import com.zenrara.cart.data.remote.dto.addToCart.request.AddToCartRequestDto
import com.zenrara.cart.data.remote.dto.getCarts.response.CartDetailsResponseDto
import com.zenrara.cart.data.remote.dto.getProductsByIds.request.GetProductsByIdsRequestDto
import com.zenrara.cart.data.remote.dto.getProductsByIds.response.ProductResponseDto
import com.zenrara.cart.data.remote.dto.getTotalNumberOfCarts.response.GetTotalNumberOfCartsDto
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
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.client.utils.EmptyContent
import io.ktor.http.isSuccess
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Headers and the base URL are fixed when init runs, so later changes to the session's language,
 * tenant or country are not seen by requests made through an existing instance.
 */
class CartRemoteImpl {
    /**
     * Assigned once inside the init block's also lambda; that lambda runs exactly once, which lets
     * this val be definitely assigned there.
     */
    private val httpClient: AppHttpClient

    /**
     * Must stay declared above the init block: property initializers and init run in source order,
     * and init reads the session through getSession(). Kotlin's default lazy is synchronized, so
     * the store is created once.
     */
    private val session = lazy { createSession() }

    private fun createSession() = SessionLocalStoreImpl()

    private fun getHttpClient(): AppHttpClient {
        return httpClient
    }

    /**
     * Returns the same store as getSession(); the token savers in init write through this one.
     */
    private fun getSessionOf(): SessionLocalStoreImpl {
        return session.value
    }

    private fun getSession(): SessionLocalStoreImpl {
        return session.value
    }

    /**
     * A null access token becomes an empty string, and that is what accessTokenSupplier hands to
     * the auth config.
     */
    private fun getAccessToken(): String {
        return getSession().accessToken ?: ""
    }

    /**
     * Same null-to-empty rule as getAccessToken, fed to refreshTokenSupplier.
     */
    private fun getRefreshToken(): String {
        return getSession().refreshToken ?: ""
    }

    init {
        // HTTP logging is ALL only when the session reports debug mode, otherwise NONE.
        ClientConfig().also { clientConfig ->
            clientConfig.logLevel =
                if (getSession().isDebugMode) HttpLogLevel.ALL else HttpLogLevel.NONE
            clientConfig.loggerLevel = LoggerLevel.DEBUG
            clientConfig.baseUrl = getSession().baseUrl
            // These values are read once here. For example, a tenant stored as "ABC" is sent as
            // "abc", and countryId is sent in its toString() form.
            clientConfig.defaultHeaders = mapOf(
                "accept-language" to getSession().appLanguage,
                "tenant" to getSession().tenant.lowercase(),
                "countryId" to getSession().currentCountryId.toString()
            )
            // All three timeouts share the same 60_000 value.
            clientConfig.connectTimeout = 60_000
            clientConfig.readTimeout = 60_000
            clientConfig.writeTimeout = 60_000
            // Savers and suppliers all go through the one shared session store, so a token written
            // by a saver is what the matching supplier returns on its next read.
            clientConfig.authConfig = AuthConfig().also {
                it.accessTokenSaver = {
                    getSessionOf().accessToken = it
                }
                it.refreshTokenSaver = {
                    getSessionOf().refreshToken = it
                }
                it.accessTokenSupplier = {
                    getAccessToken()
                }
                it.refreshTokenSupplier = {
                    getRefreshToken()
                }
                // The remaining auth settings come from AuthTokenProvider rather than from the
                // session.
                it.settings = AuthTokenProvider().buildAuthConfig()
            }
            // Redirect following is tied to the session's isHttpInterceptorEnabled flag.
            clientConfig.followRedirects = getSession().isHttpInterceptorEnabled


            httpClient = AppHttpClient(clientConfig)
        }
    }

    /**
     * Posts request as JSON to /mobile/carts and emits the returned cart. The flow is cold:
     * nothing is sent until it is collected, and each collection sends the request again.
     */
    suspend fun addToCart(request: AddToCartRequestDto?): Flow<CartDetailsResponseDto> {
        return flow {
            val client = getHttpClient()
            // While this map is empty the loop below adds no headers, so only the defaults from
            // ClientConfig apply; every method here follows this pattern.
            val headers = emptyMap<String, Any?>()
            val result = runCatching {
                val builder = HttpRequestBuilder().apply {
                    // The path is joined to client.baseUrl by plain string concatenation, so a
                    // base B gives B/mobile/carts.
                    url(client.baseUrl + "/mobile/carts")
                    contentType(ContentType.Application.Json)
                    for ((key, value) in headers) {
                        header(key, value)
                    }
                    // A null request sends EmptyContent, while the JSON content type is still set.
                    setBody(request ?: EmptyContent)
                    method = HttpMethod.Post
                }
                val response = HttpStatement(builder, client.client).execute()
                // Any non-2xx status, e.g. 404, becomes NetworkException(404, body text), which
                // runCatching turns into ApiResult.error.
                if (response.status.isSuccess()) {
                    ApiResult.success(response.call.body<CartDetailsResponseDto>())
                } else {
                    throw NetworkException(response.status.value, response.bodyAsText())
                }
            }.getOrElse { ApiResult.error(it) }
            // Unwrapping here rethrows a failure inside the flow, so the collector sees the
            // exception rather than an ApiResult; this method does not log it first.
            emit(
                when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> throw result.error
                }
            )
        }
    }

    /**
     * Deletes the cart with the given id and emits Unit on success; for example, cartId 7 targets
     * /mobile/carts/7.
     */
    suspend fun deleteCart(cartId: Long): Flow<Unit> {
        return flow {
            val client = getHttpClient()
            val path = "/mobile/carts/$cartId"
            val headers = emptyMap<String, Any?>()
            val result = runCatching {
                val builder = HttpRequestBuilder().apply {
                    url(client.baseUrl + path)
                    for ((key, value) in headers) {
                        header(key, value)
                    }
                    method = HttpMethod.Delete
                }
                val response = HttpStatement(builder, client.client).execute()
                if (response.status.isSuccess()) {
                    ApiResult.success(response.call.body<Unit>())
                } else {
                    throw NetworkException(response.status.value, response.bodyAsText())
                }
            }.getOrElse {
                // Failures are logged through the client, then wrapped, then rethrown at emit.
                client.logError("Error Calling network", it)
                ApiResult.error(it)
            }
            emit(
                when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> throw result.error
                }
            )
        }
    }

    /**
     * Fetches one page of carts, optionally narrowed by coordinates.
     */
    suspend fun getAllCarts(
        latitude: Double?,
        longitude: Double?,
        page: Int
    ): Flow<List<CartDetailsResponseDto>> {
        return flow {
            val client = getHttpClient()
            val headers = emptyMap<String, Any?>()
            val result = runCatching {
                val builder = HttpRequestBuilder().apply {
                    url(client.baseUrl + "/mobile/carts")
                    parameter(key = "page", value = page)
                    // The page size is fixed, so page=2 sends page=2&pageCount=5 and callers
                    // cannot change the size.
                    parameter(key = "pageCount", value = 5)
                    // A null coordinate is left out of the query.
                    parameter(key = "latitude", value = latitude)
                    parameter(key = "longitude", value = longitude)
                    for ((key, value) in headers) {
                        header(key, value)
                    }
                    method = HttpMethod.Get
                }
                val response = HttpStatement(builder, client.client).execute()
                if (response.status.isSuccess()) {
                    // The body is decoded as a JSON list, so an empty array emits an empty list.
                    ApiResult.success(response.call.body<List<CartDetailsResponseDto>>())
                } else {
                    throw NetworkException(response.status.value, response.bodyAsText())
                }
            }.getOrElse {
                client.logError("Error Calling network", it)
                ApiResult.error(it)
            }
            emit(
                when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> throw result.error
                }
            )
        }
    }

    /**
     * Uses the same path as deleteCart and differs only in the GET method and the decoded cart
     * body.
     */
    suspend fun getCartDetails(
        cartId: Long
    ): Flow<CartDetailsResponseDto> {
        return flow {
            val client = getHttpClient()
            val path = "/mobile/carts/$cartId"
            val headers = emptyMap<String, Any?>()
            val result = runCatching {
                val builder = HttpRequestBuilder().apply {
                    url(client.baseUrl + path)
                    for ((key, value) in headers) {
                        header(key, value)
                    }
                    method = HttpMethod.Get
                }
                val response = HttpStatement(builder, client.client).execute()
                if (response.status.isSuccess()) {
                    ApiResult.success(response.call.body<CartDetailsResponseDto>())
                } else {
                    throw NetworkException(response.status.value, response.bodyAsText())
                }
            }.getOrElse {
                client.logError("Error Calling network", it)
                ApiResult.error(it)
            }
            emit(
                when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> throw result.error
                }
            )
        }
    }

    /**
     * Posts the id request to the catalog endpoint and emits the decoded product list; as in
     * addToCart, errors are rethrown without being logged.
     */
    suspend fun getProductsByIds(request: GetProductsByIdsRequestDto?): Flow<List<ProductResponseDto>> {
        return flow {
            val client = getHttpClient()
            val headers = emptyMap<String, Any?>()
            val result = runCatching {
                val builder = HttpRequestBuilder().apply {
                    url(client.baseUrl + "/catalog/products/all/by-ids")
                    contentType(ContentType.Application.Json)
                    for ((key, value) in headers) {
                        header(key, value)
                    }
                    setBody(request ?: EmptyContent)
                    method = HttpMethod.Post
                }
                val response = HttpStatement(builder, client.client).execute()
                if (response.status.isSuccess()) {
                    ApiResult.success(response.call.body<List<ProductResponseDto>>())
                } else {
                    throw NetworkException(response.status.value, response.bodyAsText())
                }
            }.getOrElse { ApiResult.error(it) }
            emit(
                when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> throw result.error
                }
            )
        }
    }

    /**
     * Emits the count DTO from /mobile/carts/count, taking the same optional coordinates as
     * getAllCarts but no paging.
     */
    suspend fun getTotalNumberOfCarts(
        latitude: Double?,
        longitude: Double?
    ): Flow<GetTotalNumberOfCartsDto> {
        return flow {
            val client = getHttpClient()
            val headers = emptyMap<String, Any?>()
            val result = runCatching {
                val builder = HttpRequestBuilder().apply {
                    url(client.baseUrl + "/mobile/carts/count")
                    // As in getAllCarts, a null coordinate is left out of the query.
                    parameter(key = "latitude", value = latitude)
                    parameter(key = "longitude", value = longitude)
                    for ((key, value) in headers) {
                        header(key, value)
                    }
                    method = HttpMethod.Get
                }
                val response = HttpStatement(builder, client.client).execute()
                if (response.status.isSuccess()) {
                    ApiResult.success(response.call.body<GetTotalNumberOfCartsDto>())
                } else {
                    throw NetworkException(response.status.value, response.bodyAsText())
                }
            }.getOrElse {
                client.logError("Error Calling network", it)
                ApiResult.error(it)
            }
            emit(
                when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> throw result.error
                }
            )
        }
    }

    /**
     * Deletes one item from a cart and emits the cart body the server returns; for example, cartId
     * 7 and itemId 3 target /mobile/carts/7/items/3.
     */
    suspend fun removeFromCart(
        cartId: Long,
        itemId: Long
    ): Flow<CartDetailsResponseDto> {
        return flow {
            val client = getHttpClient()
            val path = "/mobile/carts/$cartId/items/$itemId"
            val headers = emptyMap<String, Any?>()
            val result = runCatching {
                val builder = HttpRequestBuilder().apply {
                    url(client.baseUrl + path)
                    for ((key, value) in headers) {
                        header(key, value)
                    }
                    method = HttpMethod.Delete
                }
                val response = HttpStatement(builder, client.client).execute()
                if (response.status.isSuccess()) {
                    ApiResult.success(response.call.body<CartDetailsResponseDto>())
                } else {
                    throw NetworkException(response.status.value, response.bodyAsText())
                }
            }.getOrElse {
                client.logError("Error Calling network", it)
                ApiResult.error(it)
            }
            emit(
                when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> throw result.error
                }
            )
        }
    }
}
