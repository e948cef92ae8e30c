/*
 * Wraps the payment backend's card, configuration and order-payment endpoints as cold Flows, each
 * of which emits one decoded response body or throws. One AppHttpClient, built when the class is
 * created, serves every call. It takes its base URL, headers and tokens from the session store,
 * and its auth config writes refreshed tokens back to that same store. Each method builds a path
 * and appends it to the client's base URL. It runs the request inside runCatching and turns a
 * non-success status into a NetworkException holding the status code and body text. Any failure is
 * rethrown from inside the flow, and no request is sent until the flow is collected.
 */
package com.zenrara.payment.data.remote.source

import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.authentication.AuthTokenProvider
import com.zenrara.payment.data.remote.RemoteApiConfig
import com.zenrara.payment.data.remote.dto.addCard.response.AddCardResponseDto
import com.zenrara.payment.data.remote.dto.getCards.CardDetailsResponseDto
import com.zenrara.payment.data.remote.dto.getPaymentConfigurations.response.GetPaymentConfigurationsResponseDto
import com.zenrara.payment.data.remote.dto.submitPayment.request.SubmitPaymentRequestDto
import com.zenrara.payment.data.remote.dto.submitPayment.response.SubmitPaymentResponseDto
import com.pridarex.kmmcommons.logging.logError
import com.pridarex.kmmcommons.network.ApiResult
import com.pridarex.kmmcommons.network.AppHttpClient
import com.pridarex.kmmcommons.network.AuthConfig
import com.pridarex.kmmcommons.network.ClientConfig
import com.pridarex.kmmcommons.network.HttpLogLevel
import com.pridarex.kmmcommons.network.LoggerLevel
import com.pridarex.kmmcommons.network.NetworkException
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

@Suppress("TooManyFunctions")
class PaymentRemoteImpl {
    /**
     * Although this is lazy, the httpClient initializer reads it right away, so the store is
     * created along with the instance.
     */
    private val session by lazy { SessionLocalStoreImpl() }

    /**
     * The base URL and default header values are read from the session once, here, and stored as
     * plain strings. Tokens are different: they are fetched through the supplier lambdas each time
     * they are needed.
     */
    private val httpClient: AppHttpClient = run {
        val clientConfig = ClientConfig().also { clientConfig ->
            clientConfig.logLevel = if (session.isDebugMode) HttpLogLevel.ALL else HttpLogLevel.NONE
            clientConfig.loggerLevel = LoggerLevel.DEBUG
            clientConfig.baseUrl = session.baseUrl
            // The tenant is sent lowercased, and the country id is sent as its string form.
            clientConfig.defaultHeaders = mapOf(
                "accept-language" to session.appLanguage,
                "tenant" to session.tenant.lowercase(),
                "countryId" to session.currentCountryId.toString(),
            )
            // Connect, read and write all use the same timeout value.
            clientConfig.connectTimeout = 60000L
            clientConfig.readTimeout = 60000L
            clientConfig.writeTimeout = 60000L
            // The savers store refreshed tokens back into the session. The suppliers return an
            // empty string instead of null when no token is stored.
            clientConfig.authConfig = AuthConfig().also { config ->
                config.accessTokenSaver = { session.accessToken = it }
                config.refreshTokenSaver = { session.refreshToken = it }
                config.accessTokenSupplier = { session.accessToken.orEmpty() }
                config.refreshTokenSupplier = { session.refreshToken.orEmpty() }
                config.settings = AuthTokenProvider().buildAuthConfig()
            }
            // Whether redirects are followed depends on the session's interceptor flag.
            clientConfig.followRedirects = session.isHttpInterceptorEnabled
        }
        AppHttpClient(settings = clientConfig)
    }

    /**
     * A null countryId gives the bare path "/mobile/payments/cards". A value of 5 gives
     * "/mobile/payments/cards?countryId=5".
     */
    suspend fun getCards(countryId: Long?): Flow<List<CardDetailsResponseDto>> =
        flow {
            val endPoint = countryId?.run { "/mobile/payments/cards?countryId=$countryId" } ?: "/mobile/payments/cards"
            // runCatching also catches the NetworkException thrown just below, so transport
            // errors, decoding errors and HTTP error statuses all take the same logging path.
            val result = runCatching {
                val response = httpClient.client.get(httpClient.baseUrl + endPoint)
                if (response.status.isSuccess()) {
                    ApiResult.success(response.body<List<CardDetailsResponseDto>>())
                } else {
                    throw NetworkException(response.status.value, response.bodyAsText())
                }
            }
                .getOrElse {
                    httpClient.logError("Error Calling network", it)
                    ApiResult.error(it)
                }
            // On success the decoded list is emitted. On error the original throwable is thrown
            // from inside the flow, so the collector receives it as an exception.
            emit(
                when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> throw result.error
                }
            )
        }

    /**
     * The cardId is inserted into the path exactly as given.
     */
    suspend fun deleteCard(cardId: String): Flow<Unit> =
        flow {
            val endPoint = "/mobile/payments/cards/$cardId"
            val result = runCatching {
                val response = httpClient.client.delete(httpClient.baseUrl + endPoint)
                if (response.status.isSuccess()) {
                    // Success here only tells the caller that the delete worked, since the flow
                    // emits Unit.
                    ApiResult.success(response.body<Unit>())
                } else {
                    throw NetworkException(response.status.value, response.bodyAsText())
                }
            }
                .getOrElse {
                    httpClient.logError("Error Calling network", it)
                    ApiResult.error(it)
                }
            emit(
                when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> throw result.error
                }
            )
        }

    /**
     * The query always sends AuthorizePayment=true and the platform name from RemoteApiConfig,
     * along with the given cartId.
     */
    internal suspend fun getPaymentConfigurations(
        cartId: Long,
    ): Flow<GetPaymentConfigurationsResponseDto> =
        flow {
            val endPoint =
                "/mobile/payments/configurations?platform=${RemoteApiConfig.platformName()}&AuthorizePayment=true&cartId=$cartId"
            val result = runCatching {
                val response = httpClient.client.get(httpClient.baseUrl + endPoint)
                if (response.status.isSuccess()) {
                    ApiResult.success(response.body<GetPaymentConfigurationsResponseDto>())
                } else {
                    throw NetworkException(response.status.value, response.bodyAsText())
                }
            }
                .getOrElse {
                    httpClient.logError("Error Calling network", it)
                    ApiResult.error(it)
                }
            emit(
                when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> throw result.error
                }
            )
        }

    /**
     * This uses the same path and optional countryId query as getCards, but sends a POST.
     */
    suspend fun addCard(countryId : Long?): Flow<AddCardResponseDto> =
        flow {
            val endPoint = countryId?.run { "/mobile/payments/cards?countryId=$countryId" } ?: "/mobile/payments/cards"
            // Unlike getCards, deleteCard and getPaymentConfigurations, the failure branch of this
            // method does not call logError before the error is rethrown.
            val result = runCatching {
                val response = httpClient.client.post(httpClient.baseUrl + endPoint) {
                    contentType(ContentType.Application.Json)
                    // The body is an empty string, sent with a JSON content type.
                    setBody<Any>("")
                }
                if (response.status.isSuccess()) {
                    ApiResult.success(response.body<AddCardResponseDto>())
                } else {
                    throw NetworkException(response.status.value, response.bodyAsText())
                }
            }
                .getOrElse { ApiResult.error(it) }
            emit(
                when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> throw result.error
                }
            )
        }

    /**
     * The orderId is taken from the request to build the path, and then the whole request object
     * is sent as the JSON body.
     */
    internal suspend fun submitPayment(request: SubmitPaymentRequestDto): Flow<SubmitPaymentResponseDto> =
        flow {
            val endPoint = "/mobile/orders/${request.orderId}/pay"
            // As in addCard, failures here are wrapped and rethrown without being logged.
            val result = runCatching {
                val response = httpClient.client.post(httpClient.baseUrl + endPoint) {
                    contentType(ContentType.Application.Json)
                    setBody<Any>(request)
                }
                if (response.status.isSuccess()) {
                    ApiResult.success(response.body<SubmitPaymentResponseDto>())
                } else {
                    throw NetworkException(response.status.value, response.bodyAsText())
                }
            }
                .getOrElse { ApiResult.error(it) }
            // A collector gets either a single response object or the exception, such as a
            // NetworkException for a non-success status.
            emit(
                when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> throw result.error
                }
            )
        }
}
