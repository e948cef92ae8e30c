/*
 * Posts a deep-link request to a remote backend and exposes the decoded response as a Flow. One
 * HTTP client is built when the class is constructed, configured from a lazily created local
 * session store: log level, the language header and redirect behaviour. The companion supplies the
 * access token. getShareUrl builds a POST each time it is collected, wraps success or failure in
 * ApiResult, and then either emits the response body or rethrows the error to the collector.
 */
package com.zenrara.branches.data.remote.source

import com.zenrara.branches.data.remote.dto.generateDeepLink.request.GetDeepLinkRequestDto
import com.zenrara.branches.data.remote.dto.generateDeepLink.response.GetDeepLinkResponseDto
import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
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
import net.fendevik.application.BackendSetting

class SharingRemoteImpl {
	companion object {
		private fun getApiKey() = "YOUR_API_KEY"

		private fun createSession() = SessionLocalStoreImpl()

	}

	/**
	 * The client initializer reads session, so the store is created when the class is constructed,
	 * and both properties share that one instance.
	 */
	private val sessionLazy = lazy { createSession() }
	private val session: SessionLocalStoreImpl get() = sessionLazy.value

	private val client = AppHttpClient(ClientConfig().apply {
		logLevel = if (session.isDebugMode) HttpLogLevel.ALL else HttpLogLevel.NONE
		loggerLevel = LoggerLevel.DEBUG
		baseUrl = BackendSetting.url("https://automate.adjust.com")

		defaultHeaders = mapOf(
			"accept-language" to session.appLanguage
		)

		connectTimeout = 60000L
		readTimeout = 60000L
		writeTimeout = 60000L

		authConfig = AuthConfig().apply {
			accessTokenSupplier = {
				getApiKey()
			}
		}
		// Redirects are followed only when the session's interceptor flag is set.
		followRedirects = session.isHttpInterceptorEnabled
	})

	/**
	 * The body runs only when the flow is collected, and each collection sends a new request. A
	 * null request is still passed to setBody.
	 */
	suspend fun getShareUrl(request: GetDeepLinkRequestDto?): Flow<GetDeepLinkResponseDto> = flow {
		// This map is empty, so the header loop below adds no per-request headers.
		val requestHeaders = emptyMap<String, Any?>()
		val result = runCatching {
			val httpClient = client.client
			val builder = HttpRequestBuilder().apply {
				// The endpoint is built by joining the path onto the client's baseUrl as a plain
				// string.
				url(client.baseUrl + "/engage/deep-links")
				contentType(ContentType.Application.Json)
				requestHeaders.forEach { (key, value) -> header(key, value) }
				setBody<Any?>(request)
				method = HttpMethod.Post
			}
			val response = HttpStatement(builder, httpClient).execute()
			// A non-success status becomes a NetworkException that carries the status code and the
			// raw body text. For example, a 404 gives NetworkException(404, body), which
			// runCatching catches and the when block below rethrows.
			if (response.status.isSuccess()) {
				ApiResult.success(response.body<GetDeepLinkResponseDto>())
			} else {
				throw NetworkException(response.status.value, response.bodyAsText())
			}
		}
		// Any failure is turned into an error result, whose exception is rethrown to the collector
		when (val apiResult = result.getOrElse { ApiResult.error(it) }) {
			is ApiResult.Success -> emit(apiResult.data)
			is ApiResult.Error -> throw apiResult.error
		}
	}
}
