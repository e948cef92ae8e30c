/*
 * Fetches the current user's wallet over HTTP. One client is built when the class is constructed.
 * Its base URL and default headers are read once from the session store, while its token lambdas
 * read and write the session on each use. getUserWallet returns a cold flow. Each collection sends
 * a GET to /users/wallets and emits the decoded wallet once on a 2xx status; otherwise it logs the
 * failure and rethrows it to the collector.
 */
package com.zenrara.wallet.data.remote.source

import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.authentication.AuthTokenProvider
import com.zenrara.wallet.data.remote.dto.GetWalletResponseDto
import com.pridarex.kmmcommons.logging.logError
import com.pridarex.kmmcommons.network.ApiResult
import com.pridarex.kmmcommons.network.AppHttpClient
import com.pridarex.kmmcommons.network.AuthConfig
import com.pridarex.kmmcommons.network.ClientConfig
import com.pridarex.kmmcommons.network.HttpLogLevel
import com.pridarex.kmmcommons.network.LoggerLevel
import com.pridarex.kmmcommons.network.NetworkException
import com.pridarex.kmmcommons.network.RequestHeader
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

internal class WalletRemoteImpl {
	private val session: SessionLocalStoreImpl by lazy { SessionLocalStoreImpl() }

	/**
	 * Initialised eagerly during construction, which also forces the lazy session to be created.
	 */
	private val httpClient: AppHttpClient = run {
		val config = ClientConfig().apply {
			logLevel = if (session.isDebugMode) HttpLogLevel.ALL else HttpLogLevel.NONE
			loggerLevel = LoggerLevel.DEBUG
			baseUrl = session.baseUrl
			// Values are captured now: a tenant of "ABC" is sent as "abc", and the string template
			// turns the country id into text.
			defaultHeaders = mapOf(
				"accept-language" to session.appLanguage,
				"tenant" to session.tenant.lowercase(),
				"countryId" to "${session.currentCountryId}",
			)
			connectTimeout = 60_000L
			readTimeout = 60_000L
			writeTimeout = 60_000L
			authConfig = AuthConfig().apply {
				accessTokenSaver = { session.accessToken = it } // Save access token
				refreshTokenSaver = { session.refreshToken = it } // Save refresh token
				// A missing token is supplied as an empty string rather than null.
				accessTokenSupplier = { session.accessToken.orEmpty() }
				refreshTokenSupplier = { session.refreshToken.orEmpty() }
				settings = AuthTokenProvider().buildAuthConfig()
			}
			followRedirects = session.isHttpInterceptorEnabled

		}
		AppHttpClient(config)
	}

	suspend fun getUserWallet(): Flow<GetWalletResponseDto> = flow {
		val client = httpClient
		// The header array and query map are both empty, so the two loops below add nothing until
		// these are filled.
		val headers = emptyArray<RequestHeader>()
		val query = emptyMap<String, Any?>()
		val result = runCatching {
			val ktorClient = client.client
			val requestUrl = client.baseUrl + "/users/wallets"
			val requestBuilder = HttpRequestBuilder()
			requestBuilder.url(requestUrl)
			for (requestHeader in headers) {
				requestBuilder.header(requestHeader.name, requestHeader.value)
			}
			for ((key, value) in query) {
				requestBuilder.parameter(key, value)
			}
			requestBuilder.method = HttpMethod.Get
			val response = HttpStatement(requestBuilder, ktorClient).execute()
			when (response.status.isSuccess()) {
				true -> ApiResult.success(response.body<GetWalletResponseDto>())
				// Throwing here sends non-2xx responses into getOrElse, so they are logged and
				// wrapped the same way as transport errors.
				false -> throw NetworkException(response.status.value, response.bodyAsText())
			}
		}.getOrElse {
			client.logError("Error Calling network", it)
			ApiResult.error(it)
		}
		// Unwrap the result: emit the data or rethrow the failure
		emit(
			when (result) {
				is ApiResult.Success -> result.data
				is ApiResult.Error -> throw result.error
			}
		)
	}

}
