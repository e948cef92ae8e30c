/*
 * Builds one HTTP client from the session's settings and sends the stores, products, digital cards
 * and cart requests through it. Every public call goes through send or getBranchesFlow, which
 * build a request from a path and query parameters, may clear cached entries first, and fail the
 * flow with the call's own error. Responses can be cached in local storage. The token savers and
 * suppliers read and write the session, so renewed tokens are kept there.
 */
package com.zenrara.branches.data.remote.source

import com.zenrara.branches.data.remote.dto.addToCart.request.AddToCartRequestDto
import com.zenrara.branches.data.remote.dto.addToCart.response.CartDetailsResponseDto
import com.zenrara.branches.data.remote.dto.getBranch.response.GetBranchDetailsResponseDto
import com.zenrara.branches.data.remote.dto.getBranchProducts.response.BranchProductResponseDto
import com.zenrara.branches.data.remote.dto.getBranches.response.GetNearbyBranchesResponseDto
import com.zenrara.branches.data.remote.dto.getNumberOfCartItemsByBranchId.response.GetNumberOfCartItemsByBranchIdDto
import com.zenrara.branches.data.remote.dto.getTotalNumberOfCarts.response.GetTotalNumberOfCartsDto
import com.zenrara.branches.domain.model.GetBranchesRequest
import com.zenrara.core.localStorage.LocalStorage
import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.authentication.AuthTokenProvider
import com.zenrara.core.utilities.network.NetworkResult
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
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.nullable

/**
 * Remote source of the stores (branches) screens: nearby stores, a store's details and products,
 * product details, digital cards, adding to a cart and the cart counts. Each call returns a cold
 * Flow that sends its request when collected and emits one success or throws.
 */
internal class BranchesRemoteImpl {
    /**
     * Resolved as soon as an instance is built, because the appHttpClient initializer reads it;
     * the base URL and header values are taken once and not followed afterwards.
     */
    private val session by lazy { SessionLocalStoreImpl() }
    /**
     * Only the cache callbacks and forced refreshes touch it, so it is first looked up on the
     * first cache access or forced request.
     */
    private val localStorage by lazy { LocalStorage.instance }

    internal val appHttpClient: AppHttpClient = AppHttpClient(ClientConfig().apply {
        // HTTP logging is on only in debug mode; the logger level and logEnabled are set
        // regardless.
        logLevel = if (session.isDebugMode) HttpLogLevel.ALL else HttpLogLevel.NONE
        loggerLevel = LoggerLevel.DEBUG
        baseUrl = session.baseUrl
        // Sent with every request: the tenant is lowercased and the country id turned into text,
        // as the session held them when this instance was built.
        defaultHeaders = mapOf(
            "accept-language" to session.appLanguage,
            "tenant" to session.tenant.lowercase(),
            "countryId" to session.currentCountryId.toString(),
        )
        connectTimeout = 60_000
        readTimeout = 60_000
        writeTimeout = 60_000
        logEnabled = true
        cacheConfig = CachePluginConfig().apply {
            // A stored entry that fails to decode is logged and treated as absent, so a corrupt
            // value leads to a network call rather than an error.
            findCacheEntry = { key ->
                localStorage.getString(key)?.let { data ->
                    try {
                        JSON.decodeFromString(CacheEntry.serializer().nullable, data)
                    } catch (e: Exception) {
                        data.logError("Failed to serialize object", e)
                        null
                    }
                }
            }
            // Entries are written as JSON into the same local storage that forced refreshes clear
            // by path.
            storeCacheEntry = { key, data -> localStorage.putString(key, JSON.encodeToString(CacheEntry.serializer(), data)) }
            // Deletion overwrites the key instead of removing it, so the key stays in local
            // storage until removeKeysContaining drops it.
            deleteCacheEntry = { key -> localStorage.putString(key, "") }
            maxAge = 360
        }
        authConfig = AuthConfig().apply {
            accessTokenSaver = { token -> session.accessToken = token }
            refreshTokenSaver = { token -> session.refreshToken = token }
            // With no token in the session, the suppliers hand the plugin an empty string instead
            // of null; the savers write renewed tokens straight back to the session.
            accessTokenSupplier = { session.accessToken ?: "" }
            refreshTokenSupplier = { session.refreshToken ?: "" }
            settings = AuthTokenProvider().buildAuthConfig()
        }
        // Redirects are followed only when the session's HTTP interceptor flag is on.
        followRedirects = session.isHttpInterceptorEnabled
    })

    /**
     * Wraps each list the nearby-stores flow emits in NetworkResult.success; a failure is not
     * wrapped but ends the flow with its exception.
     */
    suspend fun getBranches(request: GetBranchesRequest, refreshIfExpired: Boolean) =
        getBranchesFlow(refreshIfExpired, request).map { NetworkResult.success(it) }

    /**
     * refreshIfExpired becomes send's forceRefresh, so true clears the cached entries for this
     * path before the request.
     */
    suspend fun getBranchDetails(branchId: Long, latitude: Double?, longitude: Double?, refreshIfExpired: Boolean) =
        send<GetBranchDetailsResponseDto>(HttpMethod.Get, "/getBranchDetails", refreshIfExpired,
            QueryParameter("branchId", branchId), QueryParameter("latitude", latitude), QueryParameter("longitude", longitude))

    /**
     * Never forces a refresh; every filter except branchId and pageNo may be null and is then left
     * out of the query.
     */
    suspend fun getAllProductsByBranchId(
        branchId: Long, categoryId: Long?, subCategoryId: Long?, searchQuery: String?, pageNo: Int,
        sortBy: String?, sortDirection: String?, productIds: Long?,
    ) = send<List<BranchProductResponseDto>>(HttpMethod.Get, "/getAllProductsByBranchId", false,
        QueryParameter("branchId", branchId), QueryParameter("categoryId", categoryId), QueryParameter("subCategoryId", subCategoryId),
        QueryParameter("q", searchQuery), QueryParameter("page", pageNo), QueryParameter("sortBy", sortBy),
        QueryParameter("sortDirection", sortDirection), QueryParameter("productIds", productIds))

    /** A product of a branch: the repository hands on the branch id first, then the product's id. */
    suspend fun getProductDetails(branchId: Long, productId: String?, refreshIfExpired: Boolean) =
        send<BranchProductResponseDto>(HttpMethod.Get, "/getProductDetails", refreshIfExpired,
            QueryParameter("branchId", branchId), QueryParameter("productId", productId))

    suspend fun getDigitalCards() = send<List<BranchProductResponseDto>>(HttpMethod.Get, "/getDigitalCards", false)

    suspend fun getDigitalCardDetails(cardId: String) =
        send<BranchProductResponseDto>(HttpMethod.Get, "/getDigitalCardDetails", false, QueryParameter("cardId", cardId))

    /**
     * body must be passed by name because it follows the vararg parameters; because it is
     * non-null, send marks the request as JSON.
     */
    suspend fun addToCart(request: AddToCartRequestDto) =
        send<CartDetailsResponseDto>(HttpMethod.Post, "/mobile/carts", false, body = request)

    /**
     * A null coordinate is dropped from the query, so the request then carries no location.
     */
    suspend fun getTotalNumberOfCarts(latitude: Double?, longitude: Double?) =
        send<GetTotalNumberOfCartsDto>(HttpMethod.Get, "/mobile/carts/count", false,
            QueryParameter("latitude", latitude), QueryParameter("longitude", longitude))

    suspend fun getNumberOfCartItemsByBranchId(branchId: Long) =
        send<GetNumberOfCartItemsByBranchIdDto>(HttpMethod.Get, "/getNumberOfCartItemsByBranchId", false,
            QueryParameter("branchId", branchId))

    /** Sends one request per collection; a non-success status is logged and thrown, like [getBranchesFlow]. */
    private inline fun <reified T> send(
        method: HttpMethod, path: String, forceRefresh: Boolean, vararg parameters: QueryParameter, body: Any? = null,
    ): Flow<NetworkResult<T>> = flow {
        // Removes every local storage key containing path, so any cached response stored under
        // such a key is gone before the request is built.
        if (forceRefresh) {
            localStorage.removeKeysContaining(path)
        }
        val client = appHttpClient
        val result = runCatching {
            val builder = HttpRequestBuilder()
            // The URL is plain string concatenation, so each path brings its own leading slash.
            builder.url(client.baseUrl + path)
            for (queryParameter in parameters) {
                // Ktor's parameter adds nothing for a null value, so optional parameters drop out
                // of the query.
                builder.parameter(queryParameter.key, queryParameter.value)
            }
            // Only requests with a body get the JSON content type and a body; the GET calls send
            // neither.
            if (body != null) {
                builder.contentType(ContentType.Application.Json)
                builder.setBody(body)
            }
            builder.method = method
            val response = HttpStatement(builder, client.client).execute()
            // A non-success status becomes a NetworkException holding the status code and raw
            // body. It is thrown inside runCatching, so a 404 takes the same log-and-rethrow path
            // as a timeout or a parse failure.
            when (response.status.isSuccess()) {
                true -> ApiResult.success(response.body<T>())
                false -> throw NetworkException(response.status.value, response.bodyAsText())
            }
        }.getOrElse { error ->
            client.logError("Error Calling network", error)
            // The error is kept as an ApiResult so the when below rethrows the original exception;
            // for a 404 the collector gets that NetworkException itself, not a wrapper.
            ApiResult.error(error)
        }
        when (result) {
            is ApiResult.Success -> emit(NetworkResult.success(result.data))
            is ApiResult.Error -> throw result.error
        }
    }

    /**
     * Uses the same request pipeline as send. Its page size of 100 is the number BranchesViewModel
     * compares against when deciding whether another page may follow.
     */
    internal fun getBranchesFlow(
        forceRefresh: Boolean,
        request: GetBranchesRequest,
    ): Flow<List<GetNearbyBranchesResponseDto>> = request.run {
        // Nothing is sent until collection, and each collection sends a new request.
        flow {
            // One path string is used both for the forced-refresh clearing and for the URL, so
            // both refer to the same endpoint.
            val path = "/core/branches/nearby"
            // Drops the cached response for this path before the request, so a forced refresh does not
            // reuse old results.
            if (forceRefresh) {
                localStorage.removeKeysContaining(path)
            }
            val client = appHttpClient
            // Optional filters fall back to an empty placeholder parameter
            val parameters = arrayOf(
                QueryParameter("latitude", latitude),
                QueryParameter("longitude", longitude),
                QueryParameter("city", city),
                QueryParameter("q", searchText),
                if (industryId != null) QueryParameter("industryId", industryId) else QueryParameter("", ""),
                if (orderTypeId != null) QueryParameter("orderType", orderTypeId) else QueryParameter("", ""),
                QueryParameter("page", page),
                QueryParameter("pageCount", 100)
            )
            val headers = emptyMap<String, Any?>()
            // A non-success status is thrown inside runCatching, so it is logged and turned into a
            // failure the same way as transport or parsing errors.
            val result = runCatching {
                val httpClient = client.client
                val urlString = client.baseUrl + path
                val builder = HttpRequestBuilder()
                builder.url(urlString)
                for (queryParameter in parameters) {
                    builder.parameter(queryParameter.key, queryParameter.value)
                }
                for ((key, value) in headers) {
                    builder.header(key, value)
                }
                builder.method = HttpMethod.Get
                val response = HttpStatement(builder, httpClient).execute()
                when (response.status.isSuccess()) {
                    true -> ApiResult.success(response.body<List<GetNearbyBranchesResponseDto>>())
                    false -> throw NetworkException(response.status.value, response.bodyAsText())
                }
            }.getOrElse { error ->
                client.logError("Error Calling network", error)
                ApiResult.error(error)
            }
            // A failure is rethrown rather than emitted, so collectors see an exception and never get
            // an empty list.
            val branches = when (result) {
                is ApiResult.Success -> result.data
                is ApiResult.Error -> throw result.error
            }
            emit(branches)
        }
    }
}
