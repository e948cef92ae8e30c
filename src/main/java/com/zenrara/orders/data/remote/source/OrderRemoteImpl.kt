/*
 * Wraps order, cart, gift, merchant and driver-tracking HTTP endpoints behind one class that owns
 * a single configured AppHttpClient. Each public method builds a Ktor request from the client's
 * base URL plus a path and executes it. A 2xx body becomes ApiResult.success; a non-2xx status or
 * any thrown error becomes ApiResult.error. That result is then unwrapped, so the returned cold
 * Flow either emits exactly one decoded value or throws. Nothing is sent until the Flow is
 * collected, and each new collection sends the request again. Every GET method logs the failure
 * through logError before rethrowing; the PUT and POST methods rethrow without logging.
 */
package com.zenrara.orders.data.remote.source

import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.authentication.AuthTokenProvider
import com.zenrara.orders.data.remote.dto.customer.request.CancelOrderRequestDto
import com.zenrara.orders.data.remote.dto.merchant.response.GetOrderMerchantResponseDto
import com.zenrara.orders.data.remote.dto.merchant.updateOrder.request.UpdateOrderStatusRequestDto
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
import com.zenrara.orders.data.remote.dto.customer.request.ChangePaymentMethodRequestDto
import com.zenrara.orders.data.remote.dto.customer.request.CheckCouponRequestDto
import com.zenrara.orders.data.remote.dto.customer.response.CheckCouponResponseDto
import com.zenrara.orders.data.remote.dto.customer.response.GetCustomerOrdersItemDto
import io.ktor.client.utils.EmptyContent
import com.zenrara.orders.data.remote.dto.customer.request.CheckoutRequestDto
import com.zenrara.orders.data.remote.dto.customer.request.CreateOrderRequestDto
import com.zenrara.orders.data.remote.dto.customer.response.CheckOutResponseDto
import com.zenrara.orders.data.remote.dto.customer.response.CheckoutV2ResponseDto
import com.zenrara.orders.data.remote.dto.customer.request.CreateOrderV2RequestDto
import com.zenrara.orders.data.remote.dto.customer.response.CreateOrderV2ResponseDto
import com.pridarex.kmmcommons.logging.logError
import com.pridarex.kmmcommons.network.QueryParameter
import io.ktor.client.request.parameter
import com.zenrara.orders.data.remote.dto.customer.response.GetGiftMissingInfoResponseDto
import com.zenrara.orders.data.remote.dto.merchant.response.GetOrderMerchantResponseDto.GetOrderMerchantResponseDtoItem
import com.zenrara.orders.data.remote.dto.customer.request.GiftMissingInfoRequestDto
import com.zenrara.orders.data.remote.dto.customer.request.ReorderRequestDto
import com.zenrara.orders.domain.model.customer.GiftStatus
import io.ktor.client.request.request
import com.zenrara.orders.data.remote.dto.customer.response.TrackDriverResponseDto
import com.pridarex.kmmcommons.network.RequestHeader
import io.ktor.util.InternalAPI
import io.ktor.util.reflect.typeInfo

/**
 * Holds no per-call state. Every method reads only the shared httpClient and its own arguments, so
 * one instance can serve several requests.
 */
class OrderRemoteImpl {
    /**
     * Although lazy, this is created during construction, because the httpClient initializer below
     * reads session properties right away.
     */
    private val session: SessionLocalStoreImpl by lazy { createSession() }
    /**
     * Built once per instance of this class. The debug flag, base URL, language, tenant and
     * country id are read from the session at that moment and keep those values for the instance's
     * life. Only the token lambdas read the session again on each use.
     */
    private val httpClient: AppHttpClient = AppHttpClient(
        ClientConfig().apply {
            // Full HTTP logging is switched on only when the session reports debug mode; otherwise
            // nothing is logged.
            logLevel = if (session.isDebugMode) HttpLogLevel.ALL else HttpLogLevel.NONE
            loggerLevel = LoggerLevel.DEBUG
            // Every method appends its path to this string by plain concatenation. A base URL
            // ending in a slash would therefore give a double slash.
            baseUrl = session.baseUrl
            // These three headers are the only headers configured in this class, since every
            // per-request header collection below is empty.
            defaultHeaders = mapOf(
                "accept-language" to session.appLanguage,
                "tenant" to session.tenant.lowercase(),
                "countryId" to session.currentCountryId.toString()
            )
            // All three timeouts use the same value, so a slow connect, read or write each hits
            // the same limit.
            connectTimeout = 60_000L
            readTimeout    = 60_000L
            writeTimeout   = 60_000L
            authConfig = AuthConfig().apply {
                // The savers write new tokens back into the session, and the suppliers read them
                // on every call. A refreshed token is therefore used by later requests without
                // rebuilding the client.
                accessTokenSaver     = { session.accessToken = it }
                refreshTokenSaver    = { session.refreshToken = it }
                // A missing token is supplied as an empty string rather than null.
                accessTokenSupplier  = { session.accessToken ?: "" }
                refreshTokenSupplier = { session.refreshToken ?: "" }
                settings = AuthTokenProvider().buildAuthConfig()
            }
            // Redirect following is tied to the session's isHttpInterceptorEnabled flag.
            followRedirects = session.isHttpInterceptorEnabled
        }
    )

    /**
     * Sends a PUT to the merchant order path and emits the single updated order item decoded from
     * the response. An orderId of 42 targets "/mobile/merchant/orders/42".
     */
    suspend fun updateMerchantOrdersStatus(
        orderId: Int,
        request: UpdateOrderStatusRequestDto?
    ): Flow<GetOrderMerchantResponseDto.GetOrderMerchantResponseDtoItem> = flow {
        val client = httpClient
        val path = "/mobile/merchant/orders/$orderId"
        // The nullable request is passed to setBody as is. This differs from the methods below
        // that swap a null request for EmptyContent.
        val body: Any? = request
        val headers = emptyMap<String, Any?>()
        // The NetworkException thrown inside is caught by runCatching as well, so both transport
        // errors and non-2xx statuses end up as ApiResult.error.
        val result = runCatching {
            val ktorClient = client.client
            val fullUrl = client.baseUrl + path
            val builder = HttpRequestBuilder()
            builder.url(fullUrl)
            builder.contentType(ContentType.Application.Json)
            for (entry in headers.entries) {
                builder.header(entry.key, entry.value)
            }
            builder.setBody(body)
            builder.method = HttpMethod.Put
            val response = HttpStatement(builder, ktorClient).execute()
            // Non-2xx responses become a NetworkException carrying the status code and body text
            when (response.status.isSuccess()) {
                true -> ApiResult.success(response.body<GetOrderMerchantResponseDto.GetOrderMerchantResponseDtoItem>())
                false -> throw NetworkException(response.status.value, response.bodyAsText())
            }
        }.getOrElse { ApiResult.error(it) }
        // Unwrapping here turns the error result back into a thrown exception. That exception
        // surfaces in the collector of the Flow.
        val item = when (result) {
            is ApiResult.Success -> result.data
            is ApiResult.Error -> throw result.error
        }
        emit(item)
    }

    /**
     * Cancels an order with a reason through a PUT. The response body is read as Unit, so
     * collectors receive only a completion signal.
     */
    suspend fun cancelOrder(
        orderId: Long,
        request: CancelOrderRequestDto?
    ): Flow<Unit> = flow {
        val client = httpClient
        val path = "/mobile/orders/$orderId/cancel-with-reason"
        // As in updateMerchantOrdersStatus, a null request is handed to setBody without
        // substitution.
        val body: Any? = request
        val headers = emptyMap<String, Any?>()
        val result = runCatching {
            val ktorClient = client.client
            val fullUrl = client.baseUrl + path
            val builder = HttpRequestBuilder()
            builder.url(fullUrl)
            builder.contentType(ContentType.Application.Json)
            for (entry in headers.entries) {
                builder.header(entry.key, entry.value)
            }
            builder.setBody(body)
            builder.method = HttpMethod.Put
            val response = HttpStatement(builder, ktorClient).execute()
            // Non-2xx responses become a NetworkException carrying the status code and body text
            when (response.status.isSuccess()) {
                true -> ApiResult.success(response.body<Unit>())
                false -> throw NetworkException(response.status.value, response.bodyAsText())
            }
        }.getOrElse { ApiResult.error(it) }
        val unit = when (result) {
            is ApiResult.Success -> result.data
            is ApiResult.Error -> throw result.error
        }
        emit(unit)
    }

    /**
     * Called only by the lazy session delegate, so each instance of this class gets its own
     * SessionLocalStoreImpl.
     */
    private fun createSession(): SessionLocalStoreImpl {
        return SessionLocalStoreImpl()
    }


    // Sends a PUT with the new payment method and emits the updated order.
    suspend fun changeOrderPayment(
        orderId: Long,
        modePayment: ChangePaymentMethodRequestDto?
    ): Flow<GetCustomerOrdersItemDto> = flow {
        val appHttpClient = httpClient
        val path = "/mobile/orders/$orderId/payment-method"
        val headers = emptyMap<String, Any?>()
        val result: ApiResult<GetCustomerOrdersItemDto> = runCatching {
            val client = appHttpClient.client
            val url = appHttpClient.baseUrl + path
            val builder = HttpRequestBuilder()
            builder.url(url)
            builder.contentType(ContentType.Application.Json)
            for ((key, value) in headers) {
                builder.header(key, value)
            }
            // A null payment request is sent as EmptyContent instead of a JSON body. The JSON
            // content type is still declared either way.
            if (modePayment == null) {
                builder.setBody<Any>(EmptyContent)
            } else {
                builder.setBody<Any>(modePayment)
            }
            builder.method = HttpMethod.Put
            val response = HttpStatement(builder, client).execute()
            when (response.status.isSuccess()) {
                // The body is decoded through response.call into a GetCustomerOrdersItemDto
                // describing the order after the change.
                true -> ApiResult.success(response.call.body<GetCustomerOrdersItemDto>())
                false -> throw NetworkException(response.status.value, response.bodyAsText())
            }
        }.getOrElse { ApiResult.error(it) }
        val data = when (result) {
            is ApiResult.Success -> result.data
            is ApiResult.Error -> throw result.error
        }
        emit(data)
    }

    // Sends the coupon for a cart and emits the coupon check response.
    suspend fun checkCouponStatus(
        cartId: Long,
        checkCoupon: CheckCouponRequestDto?
    ): Flow<CheckCouponResponseDto> = flow {
        val appHttpClient = httpClient
        // A cartId of 7 posts to "/mobile/carts/7/coupon".
        val path = "/mobile/carts/$cartId/coupon"
        val headers = emptyMap<String, Any?>()
        val result: ApiResult<CheckCouponResponseDto> = runCatching {
            val client = appHttpClient.client
            val url = appHttpClient.baseUrl + path
            val builder = HttpRequestBuilder()
            builder.url(url)
            builder.contentType(ContentType.Application.Json)
            for ((key, value) in headers) {
                builder.header(key, value)
            }
            // Same null handling as changeOrderPayment: no coupon request means an empty body.
            if (checkCoupon == null) {
                builder.setBody<Any>(EmptyContent)
            } else {
                builder.setBody<Any>(checkCoupon)
            }
            builder.method = HttpMethod.Post
            val response = HttpStatement(builder, client).execute()
            when (response.status.isSuccess()) {
                true -> ApiResult.success(response.call.body<CheckCouponResponseDto>())
                false -> throw NetworkException(response.status.value, response.bodyAsText())
            }
        }.getOrElse { ApiResult.error(it) }
        val data = when (result) {
            is ApiResult.Success -> result.data
            is ApiResult.Error -> throw result.error
        }
        emit(data)
    }


    /**
     * Posts to the carts checkout path. The value named orderId fills the carts path segment, and
     * the response is decoded as CheckOutResponseDto.
     */
    suspend fun checkout(orderId: Long, request: CreateOrderRequestDto?): Flow<CheckOutResponseDto> = flow {
        val path = "/mobile/carts/$orderId/checkout"
        val headers = emptyMap<String, Any?>()
        // Any failure of the request is turned into an error result and rethrown below
        val result = runCatching {
            val client = httpClient.client
            val url = "${httpClient.baseUrl}$path"
            val builder = HttpRequestBuilder()
            builder.url(url)
            builder.contentType(ContentType.Application.Json)
            // The map is empty, so no header is added here.
            headers.forEach { (x, y) -> builder.header(x, y) }
            if (request == null) {
                builder.setBody<Any>(EmptyContent)
            } else {
                builder.setBody<Any>(request)
            }
            builder.method = HttpMethod.Post
            val response = HttpStatement(builder, client).execute()
            if (response.status.isSuccess()) {
                ApiResult.success(response.body<CheckOutResponseDto>())
            } else {
                throw NetworkException(
                    response.status.value,
                    response.bodyAsText()
                )
            }
        }
        // Unlike the methods above, the Result is kept and converted to ApiResult on a separate
        // step; the behaviour is the same.
        val networkResult = result.getOrElse { ApiResult.error(it) }
        val data = when (networkResult) {
            is ApiResult.Success -> networkResult.data
            is ApiResult.Error -> throw networkResult.error
        }
        emit(data)
    }

    /**
     * Posts to the carts checkout-validation path with a CheckoutRequestDto. A successful body
     * decodes into CheckoutV2ResponseDto, and any other status throws.
     */
    suspend fun checkoutV2(
        orderId: Long,
        request: CheckoutRequestDto?
    ): Flow<CheckoutV2ResponseDto> = flow {
        val path = "/mobile/carts/$orderId/checkout-validation"
        val headers = emptyMap<String, Any?>()
        // Any failure of the request is turned into an error result and rethrown below
        val result = runCatching {
            val client = httpClient.client
            val url = "${httpClient.baseUrl}$path"
            val builder = HttpRequestBuilder()
            builder.url(url)
            builder.contentType(ContentType.Application.Json)
            headers.forEach { (x, y) -> builder.header(x, y) }
            // A null request is sent as EmptyContent.
            if (request == null) {
                builder.setBody<Any>(EmptyContent)
            } else {
                builder.setBody<Any>(request)
            }
            builder.method = HttpMethod.Post
            val response = HttpStatement(builder, client).execute()
            if (response.status.isSuccess()) {
                ApiResult.success(response.call.body<CheckoutV2ResponseDto>())
            } else {
                throw NetworkException(
                    response.status.value,
                    response.bodyAsText()
                )
            }
        }
        val networkResult = result.getOrElse { ApiResult.error(it) }
        val data = when (networkResult) {
            is ApiResult.Success -> networkResult.data
            is ApiResult.Error -> throw networkResult.error
        }
        emit(data)
    }



    /**
     * Creates a new order from a [CreateOrderRequestDto] payload.
     *
     * Sends a POST request to `/mobile/orders` on the client's base URL. A successful response body
     * is decoded into a [GetCustomerOrdersItemDto]; any other status raises a [NetworkException].
     * On failure an [ApiResult.Error] is re-thrown as a [Throwable].
     *
     * @param request The request payload defining the order to create.
     */
    suspend fun createOrder(request: CreateOrderRequestDto?): Flow<GetCustomerOrdersItemDto> = flow {
        val client = httpClient
        val result = runCatching {
            // The builder is configured in one apply block. Setting the content type after the
            // body is fine, because nothing is sent until the statement executes.
            val builder = HttpRequestBuilder().apply {
                url(client.baseUrl + "/mobile/orders")
                // Iterating an empty map adds no headers.
                emptyMap<String, Any?>().forEach { (key, value) -> header(key, value) }
                if (request == null) setBody<Any>(EmptyContent) else setBody<Any>(request)
                method = HttpMethod.Post
                contentType(ContentType.Application.Json)
            }
            val response = HttpStatement(builder, client.client).execute()
            if (response.status.isSuccess()) {
                ApiResult.success(response.body<GetCustomerOrdersItemDto>())
            } else {
                throw NetworkException(response.status.value, response.bodyAsText())
            }
        }.getOrElse { ApiResult.error(it) }

        // Emitting directly inside the when removes the separate unwrap step used elsewhere; on
        // error nothing is emitted.
        when (result) {
            is ApiResult.Success -> emit(result.data)
            is ApiResult.Error -> throw result.error
        }
    }

    /**
     * Creates a new order using the V2 request format.
     *
     * Sends a POST request to `/mobile/orders/create` on the client's base URL. A successful
     * response body is decoded into a [CreateOrderV2ResponseDto]; any other status raises a
     * [NetworkException].
     * On failure an [ApiResult.Error] is re-thrown as a [Throwable].
     *
     * @param request The request payload defining the order(s) to create.
     */
    suspend fun createOrderV2(request: CreateOrderV2RequestDto?): Flow<CreateOrderV2ResponseDto> = flow {
        val client = httpClient
        val result = runCatching {
            val builder = HttpRequestBuilder().apply {
                // Uses the "/mobile/orders/create" path, unlike createOrder which posts to
                // "/mobile/orders".
                url(client.baseUrl + "/mobile/orders/create")
                emptyMap<String, Any?>().forEach { (key, value) -> header(key, value) }
                if (request == null) setBody<Any>(EmptyContent) else setBody<Any>(request)
                method = HttpMethod.Post
                contentType(ContentType.Application.Json)
            }
            val response = HttpStatement(builder, client.client).execute()
            if (response.status.isSuccess()) {
                ApiResult.success(response.body<CreateOrderV2ResponseDto>())
            } else {
                throw NetworkException(response.status.value, response.bodyAsText())
            }
        }.getOrElse { ApiResult.error(it) }

        when (result) {
            is ApiResult.Success -> emit(result.data)
            is ApiResult.Error -> throw result.error
        }
    }



    /**
     * Fetches one page of the customer's orders with a GET and emits the decoded list. A filter of
     * 2 and page 3 sends orderFilterType=2, page=3 and pageCount=100.
     */
    suspend fun getCustomerOrders(
        orderFilterType: Int?,
        page: Int
    ): Flow<List<GetCustomerOrdersItemDto>> = flow {
        val client = httpClient
        val parameters = buildList {
         // With a null filter, no orderFilterType parameter is sent; a QueryParameter with blank
         // key and value is added in its place.
         if(orderFilterType != null) add(QueryParameter("orderFilterType", orderFilterType))
            else add(QueryParameter("", ""))
            add(QueryParameter("page", page))
            // The page size is fixed at 100 and cannot be changed by the caller.
            add(QueryParameter("pageCount", 100))
        }
        val headers = emptyMap<String, Any?>()
        val result = runCatching {
            val httpClient = client.client
            val builder = HttpRequestBuilder()
            builder.url(client.baseUrl + "/mobile/customer-orders")
            parameters.forEach { builder.parameter(it.key, it.value) }
            headers.forEach { (key, value) -> builder.header(key, value) }
            builder.method = HttpMethod.Get
            val response = HttpStatement(builder, httpClient).execute()
            when (response.status.isSuccess()) {
                true -> ApiResult.success(response.body<List<GetCustomerOrdersItemDto>>())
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
     * Loads the details of one order by id with a GET. An orderId of 42 reads
     * "/mobile/orders/42/details".
     */
    suspend fun getCustomerOrdersById(orderId: Long): Flow<GetCustomerOrdersItemDto> = flow {
        val client = httpClient
        val path = "/mobile/orders/$orderId/details"
        // Both collections are empty, so the loops below add no parameters or headers.
        val parameters = emptyList<QueryParameter>()
        val headers = emptyMap<String, Any?>()
        val result = runCatching {
            val httpClient = client.client
            val builder = HttpRequestBuilder()
            builder.url(client.baseUrl + path)
            parameters.forEach { builder.parameter(it.key, it.value) }
            headers.forEach { (key, value) -> builder.header(key, value) }
            builder.method = HttpMethod.Get
            val response = HttpStatement(builder, httpClient).execute()
            when (response.status.isSuccess()) {
                true -> ApiResult.success(response.body<GetCustomerOrdersItemDto>())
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
     * Reads the gift data that still needs to be completed, addressed by the token in the path.
     * The token is inserted into the path exactly as given, with no encoding done here.
     */
    suspend fun getGiftMissingInfoByToken(token: String): Flow<GetGiftMissingInfoResponseDto> = flow {
        val path = "/mobile/orders/gift/$token"
        // An empty array, so no query parameters are sent.
        val queryParams = emptyArray<QueryParameter>()
        val headers = emptyMap<String, Any?>()
        val result = runCatching {
            val builder = HttpRequestBuilder()
            builder.url(httpClient.baseUrl + path)
            for (param in queryParams) {
                builder.parameter(param.key, param.value)
            }
            for ((key, value) in headers) {
                builder.header(key, value)
            }
            builder.method = HttpMethod.Get
            val response = HttpStatement(builder, httpClient.client).execute()
            if (response.status.isSuccess()) {
                ApiResult.success(response.body<GetGiftMissingInfoResponseDto>())
            } else {
                throw NetworkException(response.status.value, response.bodyAsText())
            }
        }.getOrElse { error ->
            httpClient.logError("Error Calling network", error)
            ApiResult.error(error)
        }
        when (result) {
            is ApiResult.Success -> emit(result.data)
            is ApiResult.Error -> throw result.error
        }
    }

    /**
     * Reads a page of merchant orders with a fixed pageCount of 3000. A page of 2 sends page=2 and
     * pageCount=3000.
     */
    suspend fun getHistoryMerchantOrders(
        page: Int
    ): Flow<GetOrderMerchantResponseDto> = flow {
        val path = "/mobile/merchant/v2/orders"
        // The array order sets the order in which the parameters are added to the URL.
        val queryParams = arrayOf(
            QueryParameter("page", page),
            QueryParameter("pageCount", 3000)
        )
        val headers = emptyMap<String, Any?>()
        val result = runCatching {
            val builder = HttpRequestBuilder()
            builder.url(httpClient.baseUrl + path)
            for (param in queryParams) {
                builder.parameter(param.key, param.value)
            }
            for ((key, value) in headers) {
                builder.header(key, value)
            }
            builder.method = HttpMethod.Get
            val response = HttpStatement(builder, httpClient.client).execute()
            if (response.status.isSuccess()) {
                ApiResult.success(response.body<GetOrderMerchantResponseDto>())
            } else {
                throw NetworkException(response.status.value, response.bodyAsText())
            }
        }.getOrElse { error ->
            httpClient.logError("Error Calling network", error)
            ApiResult.error(error)
        }
        when (result) {
            is ApiResult.Success -> emit(result.data)
            is ApiResult.Error -> throw result.error
        }
    }


    /**
     * Uses the same endpoint as getHistoryMerchantOrders but always asks for page 1 with pageCount
     * 3000, filtered by the three ids. The value named client below holds the ApiResult, not an
     * HTTP client.
     */
    suspend fun getLiveMerchantOrders(
        orderFilterType: Int,
        merchantTypeId: Int,
        orderStatusId: Int
    ): Flow<GetOrderMerchantResponseDto> = flow {
        val appHttpClient = httpClient
        val client = runCatching {
            val httpClient = appHttpClient.client
            val url = "${appHttpClient.baseUrl}/mobile/merchant/v2/orders"
            val builder = HttpRequestBuilder()
            builder.url(url)
            // The parameter names are sent exactly as written, including the capitalized
            // MerchantTypeId and OrderStatusId.
            builder.parameter("orderFilterType", orderFilterType)
            builder.parameter("MerchantTypeId", merchantTypeId)
            builder.parameter("OrderStatusId", orderStatusId)
            builder.parameter("page", 1)
            builder.parameter("pageCount", 3000)
            builder.method = HttpMethod.Get
            val response = HttpStatement(builder, httpClient).execute()
            when (response.status.isSuccess()) {
                true -> ApiResult.success(response.body<GetOrderMerchantResponseDto>())
                // A non-success status carries its code and response text
                false -> throw NetworkException(response.status.value, response.bodyAsText())
            }
        }.getOrElse {
            appHttpClient.logError(message = "Error Calling network", exception = it)
            ApiResult.error(it)
        }

        // Error comes first here, but each branch behaves as in the other methods: the error is
        // thrown, or the data is emitted once.
        when (client) {
            is ApiResult.Error -> throw client.error
            is ApiResult.Success -> {
                emit(client.data)
            }
        }
    }

    /**
     * Fetches one merchant order by id from the v2 merchant path and emits its decoded item. An id
     * of 9 reads "/mobile/merchant/v2/orders/9".
     */
    suspend fun getMerchantOrdersById(id: Int): Flow<GetOrderMerchantResponseDtoItem> = flow {
        val appHttpClient = httpClient
        val client = runCatching {
            val httpClient = appHttpClient.client
            val url = "${appHttpClient.baseUrl}/mobile/merchant/v2/orders/$id"
            val builder = HttpRequestBuilder()
            builder.url(url)
            builder.method = HttpMethod.Get
            val response = HttpStatement(builder, httpClient).execute()
            when (response.status.isSuccess()) {
                true -> ApiResult.success(response.body<GetOrderMerchantResponseDtoItem>())
                // A non-success status carries its code and response text
                false -> throw NetworkException(response.status.value, response.bodyAsText())
            }
        }.getOrElse {
            appHttpClient.logError(message = "Error Calling network", exception = it)
            ApiResult.error(it)
        }

        when (client) {
            is ApiResult.Error -> throw client.error
            is ApiResult.Success -> {
                emit(client.data)
            }
        }
    }


    /**
     * Rejects a gift by posting a fixed status to the same gift path that submitGiftMissingInfo
     * uses.
     */
    suspend fun rejectGift(giftId: String): Flow<Unit> = flow {
        val client = httpClient
        val path = "/mobile/orders/gift/$giftId"
        // The status sent is the ordinal of GiftStatus.REJECTED, which is its position in the enum
        // declaration. Reordering that enum changes the value the server receives.
        val body = GiftMissingInfoRequestDto(GiftStatus.REJECTED.ordinal)
        val requestHeaders = emptyMap<String, Any?>()
        val result = runCatching {
            // Unlike the HttpStatement style above, request builds and sends the call in one step,
            // inside runCatching so failures are still wrapped.
            val response = client.client.request {
                url(client.baseUrl + path)
                contentType(ContentType.Application.Json)
                for ((key, value) in requestHeaders) {
                    header(key, value)
                }
                setBody<Any>(body)
                method = HttpMethod.Post
            }
            when (response.status.isSuccess()) {
                true -> ApiResult.success(response.body<Unit>())
                false -> throw NetworkException(response.status.value, response.bodyAsText())
            }
        }.getOrElse { ApiResult.error(it) }
        when (result) {
            is ApiResult.Success -> emit(Unit)
            is ApiResult.Error -> throw result.error
        }
    }

    /**
     * Asks the server to reorder a past order by posting its id in a ReorderRequestDto.
     */
    suspend fun reorder(orderId: Long): Flow<Unit> = flow {
        val client = httpClient
        val body = ReorderRequestDto(orderId)
        val requestHeaders = emptyMap<String, Any?>()
        val result = runCatching {
            val response = client.client.request {
                // This path has no "/mobile" prefix, unlike the other order endpoints in this
                // class.
                url(client.baseUrl + "/orders/reorder")
                contentType(ContentType.Application.Json)
                for ((key, value) in requestHeaders) {
                    header(key, value)
                }
                setBody<Any>(body)
                method = HttpMethod.Post
            }
            when (response.status.isSuccess()) {
                true -> ApiResult.success(response.body<Unit>())
                false -> throw NetworkException(response.status.value, response.bodyAsText())
            }
        }.getOrElse { ApiResult.error(it) }
        when (result) {
            is ApiResult.Success -> emit(result.data)
            is ApiResult.Error -> throw result.error
        }
    }

    /**
     * The opt-in is needed because this method sets builder.body and bodyType directly instead of
     * calling setBody.
     */
    @OptIn(InternalAPI::class)
    suspend fun submitGiftMissingInfo(
        orderId: String,
        request: GiftMissingInfoRequestDto?
    ): Flow<Unit> = flow {
        val client = httpClient
        val path = "/mobile/orders/gift/$orderId"
        val body = request
        // This map is empty, and it is applied as query parameters rather than headers.
        val params = emptyMap<String, Any?>()
        val result: ApiResult<Unit> = runCatching {
            val ktorClient = client.client
            val builder = HttpRequestBuilder()
            builder.url(client.baseUrl + path)
            builder.contentType(ContentType.Application.Json)
            for ((key, value) in params) {
                builder.parameter(key, value)
            }
            // A missing request is sent as an empty body
            if (body == null) {
                builder.body = EmptyContent
                // Both branches record the body type as Any, so the type information does not
                // depend on whether a request was given.
                builder.bodyType = typeInfo<Any>()
            } else {
                builder.body = body
                builder.bodyType = typeInfo<Any>()
            }
            builder.method = HttpMethod.Post
            val response = HttpStatement(builder, ktorClient).execute()
            when (response.status.isSuccess()) {
                true -> ApiResult.success(response.body<Unit>())
                false -> throw NetworkException(response.status.value, response.bodyAsText())
            }
        }.getOrElse { ApiResult.error(it) }
        // The success value is discarded; the when only rethrows on error, and Unit is then
        // emitted explicitly.
        when (result) {
            is ApiResult.Success -> result.data
            is ApiResult.Error -> throw result.error
        }
        emit(Unit)
    }

    /**
     * Reads the current tracking data for a delivery by trackingId with a GET and emits the
     * decoded TrackDriverResponseDto. A trackingId of "abc" reads "/driver-tracking/abc".
     */
    suspend fun trackDriver(trackingId: String): Flow<TrackDriverResponseDto> = flow {
        val client = httpClient
        val path = "/driver-tracking/$trackingId"
        // Headers here are RequestHeader objects using name and value, unlike the key/value maps
        // in the other methods. The array is empty, so none are added.
        val headers = emptyArray<RequestHeader>()
        val params = emptyMap<String, Any?>()
        val result: ApiResult<TrackDriverResponseDto> = runCatching {
            val ktorClient = client.client
            val builder = HttpRequestBuilder()
            builder.url(client.baseUrl + path)
            for (requestHeader in headers) {
                builder.header(requestHeader.name, requestHeader.value)
            }
            for ((key, value) in params) {
                builder.parameter(key, value)
            }
            builder.method = HttpMethod.Get
            val response = HttpStatement(builder, ktorClient).execute()
            when (response.status.isSuccess()) {
                true -> ApiResult.success(response.body<TrackDriverResponseDto>())
                false -> throw NetworkException(response.status.value, response.bodyAsText())
            }
        }.getOrElse {
            client.logError("Error Calling network", it)
            ApiResult.error(it)
        }
        // The failure was already logged above, so this step only rethrows. On success, the single
        // value is emitted next.
        val data = when (result) {
            is ApiResult.Success -> result.data
            is ApiResult.Error -> throw result.error
        }
        emit(data)
    }
}








