/*
 * Fetches an auth token and stores it in AppConfig.authToken, using the stored session id as the
 * bearer credential. initAuth builds a client with createClient, sends a GET to the base URL and
 * wraps the outcome in an ApiResult. Any failure is logged and rethrown to the caller.
 * AppConfig.sessionId must be set before initAuth runs, or createClient throws.
 */
package net.fendevik.tablereservation.data.repository

import com.pridarex.kmmcommons.logging.logError
import com.pridarex.kmmcommons.network.ApiResult
import com.pridarex.kmmcommons.network.AppHttpClient
import com.pridarex.kmmcommons.network.AuthConfig
import com.pridarex.kmmcommons.network.ClientConfig
import com.pridarex.kmmcommons.network.HttpLogLevel
import com.pridarex.kmmcommons.network.NetworkException
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess
import net.fendevik.tablereservation.data.remote.model.APIAuthResponse
import net.fendevik.tablereservation.utils.AppConfig

object TRAuth {

    private fun createClient(): AppHttpClient {
        val token = AppConfig.sessionId
        // Stops before any client is built when no session id is stored.
        if (token.isNullOrEmpty()) throw Exception("Fendevik Token cannot be null")
        val config = ClientConfig().apply {
            baseUrl = AppConfig.apiBaseUrl
            // Request logging is on only when debug and analytics are both enabled.
            logLevel = if (AppConfig.isDebug && AppConfig.isAnalyticsEnabled) HttpLogLevel.ALL else HttpLogLevel.NONE
            // The session token goes out as the bearer token of this client.
            authConfig = AuthConfig().apply { accessTokenSupplier = { AppConfig.sessionId ?: "" } }
            defaultHeaders = mapOf(
                "Authorization" to "Bearer ${AppConfig.sessionId}",
                "X-Language" to if (AppConfig.isDebug) "ar" else "en",
            )
        }
        return AppHttpClient(config)
    }

    // Requests an auth token only when none is stored yet.
    suspend fun initAuth() {
        val currentToken = AppConfig.authToken
        // A stored empty string counts as no token, so the request is sent again.
        if (!currentToken.isNullOrEmpty()) return

        val client = createClient()
        val result: ApiResult<APIAuthResponse> = runCatching {
            val httpClient = client.client
            // An empty path sends the request to the base URL itself.
            val path = ""
            val builder = HttpRequestBuilder()
            builder.url(client.baseUrl + path)
            builder.method = HttpMethod.Get
            val response = HttpStatement(builder, httpClient).execute()
            if (response.status.isSuccess()) {
                ApiResult.success(response.body<APIAuthResponse>())
            } else {
                // Throwing here sends a non-success status into getOrElse, where it becomes an
                // ApiResult.Error with the status code and body text.
                throw NetworkException(response.status.value, response.bodyAsText())
            }
        }.getOrElse { error ->
            client.logError("Error Calling network", error)
            ApiResult.error(error)
        }
        when (result) {
            is ApiResult.Success -> {
                val newToken = result.data.accessToken
                // A reply without accessToken stores an empty string, so the next initAuth call
                // requests a token again.
                AppConfig.authToken = newToken ?: ""
            }
            is ApiResult.Error -> throw result.error
        }
    }
}
