/*
 * Builds one lazily created Ktor HttpClient from a ClientConfig, installing logging, JSON content
 * negotiation, timeouts, an optional cache plugin, bearer auth and default headers. Creating the
 * client passes the followRedirects flag and a configuration block to a createClient function,
 * then installs Napier's debug logger. Bearer tokens are loaded from the config's supplier
 * functions. When Ktor asks for a refresh, they are exchanged at the token endpoint through a form
 * post on the same client, and the new pair is saved back through the config's saver functions.
 */
package com.pridarex.kmmcommons.network

import com.pridarex.kmmcommons.logging.plantDebugTree
import io.github.aakira.napier.Napier
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.call.body
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.providers.BearerAuthConfig
import io.ktor.client.plugins.auth.providers.BearerAuthProvider
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.auth.providers.RefreshTokensParams
import io.ktor.client.plugins.auth.providers.bearer
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.submitForm
import io.ktor.client.request.header
import io.ktor.http.ParametersBuilder
import io.ktor.http.parameters
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

/**
 * Every configuration step below reads from settings. The base URL is checked in init before the
 * client can be built.
 */
class AppHttpClient(val settings: ClientConfig) {

    val baseUrl: String

    init {
        // Throws IllegalArgumentException with this message when the configured base URL is null.
        requireNotNull(settings.baseUrl) { "BaseUrl must not be null!" }
        baseUrl = settings.baseUrl ?: ""
    }

    /**
     * Built on first access, so settings are read then rather than at construction; the refresh
     * block below posts through this same property.
     */
    val client: HttpClient by lazy {
        createClient()
    }

    private fun createClient(): HttpClient {
        // Calls a two-argument createClient function, not this method, handing it the redirect
        // flag and a block that applies configureClient.
        val client = createClient(
            settings.followRedirects
        ) {
            configureClient(this)
        }
        // Napier's debug logger is installed only once the client has been built on first access.
        plantDebugTree()
        return client
    }


    private fun configureClient(config: HttpClientConfig<*>) {
        // As an expression, this when must cover every HttpLogLevel value, so adding a value
        // requires a branch here.
        val logLevel = when (settings.logLevel) {
            HttpLogLevel.NONE -> LogLevel.NONE
            HttpLogLevel.HEADERS -> LogLevel.HEADERS
            HttpLogLevel.BODY -> LogLevel.BODY
            HttpLogLevel.ALL -> LogLevel.ALL
        }

        // Configure logging
        config.install(Logging) {
            configureLogging(logLevel, this)
        }

        // Configure content negotiation
        config.install(ContentNegotiation) {
            configureContentNegotiation(this)
        }

        // Configure timeouts
        config.install(HttpTimeout) {
            configureTimeout(this)
        }

        // Configure caching: the callers turn it on through logEnabled, set beside their cacheConfig
        if (settings.logEnabled) {
            config.install(CachePlugin) {
                configureCache(this)
            }
        }

        // Configure auth
        config.install(Auth) {
            configureAuth(this)
        }


        // Configure default request builder
        config.defaultRequest {
            configureDefaultRequest(this)
        }
    }


    /**
     * Configure authentication for the HTTP client
     */
    private fun configureAuth(auth: Auth) {
        // configureBearer also receives the Auth instance so the refresh block can find this
        // provider and clear its tokens.
        auth.bearer {
            configureBearer(auth, this)
        }
    }

    /**
     * Configure the Logging plugin
     */
    private fun configureLogging(logLevel: LogLevel, loggingConfig: Logging.Config) {
        loggingConfig.level = logLevel
        loggingConfig.logger = HttpLogger()
    }

    /**
     * Configure bearer authentication with token refresh flows
     */
    private fun configureBearer(
        auth: Auth,
        bearerAuth: BearerAuthConfig
    ) {
        // Attaches the token to every request up front instead of waiting for a 401 challenge.
        bearerAuth.sendWithoutRequest { true }
        // Calls both supplier functions each time Ktor loads tokens.
        bearerAuth.loadTokens {
            BearerTokens(
                settings.authConfig.accessTokenSupplier(),
                settings.authConfig.refreshTokenSupplier()
            )
        }
        bearerAuth.refreshTokens {
            // The refresh goes through the same client; markAsRefreshTokenRequest keeps Auth from
            // attaching tokens to it or refreshing again on it.
            val response = client.submitForm(
                url = settings.authConfig.settings.tokenEndpointUri,
                formParameters = parameters {
                    buildRefreshForm(this)
                }
            ) {
                applyAuth(this@refreshTokens, this)
            }

            // Decoded with the JSON options set below; a token that is absent in the response
            // becomes an empty string.
            val parsed: TokenInfo = response.body()
            val newAccess = parsed.accessToken ?: ""
            val newRefresh = parsed.refreshToken ?: ""

            val bearerConfig = settings.authConfig
            // Example: a response with an access token but no refresh token clears the provider's
            // cached tokens and saves neither value.
            if (newAccess.isEmpty() || newRefresh.isEmpty()) {
                auth.providers.filterIsInstance<BearerAuthProvider>().firstOrNull()?.clearToken()

            } else {
                bearerConfig.accessTokenSaver(newAccess)
                bearerConfig.refreshTokenSaver(newRefresh)
            }

            // Ktor retries the failed request with this pair, or with none if either token is absent.
            if (newAccess.isEmpty() || newRefresh.isEmpty()) null else BearerTokens(newAccess, newRefresh)
        }
    }

    private fun configureDefaultRequest(builder: DefaultRequest.DefaultRequestBuilder) {
        // Each configured header is added to every request built by this client.
        settings.defaultHeaders.forEach { (key, value) ->
            builder.header(key, value)
        }
    }

    private fun buildRefreshForm(builder: ParametersBuilder) {
        builder.append("grant_type", "refresh_token")
        builder.append("client_id", settings.authConfig.settings.clientId)
        // Read from the supplier at request time, so this is the token stored before this refresh
        // completes.
        builder.append("refresh_token", settings.authConfig.refreshTokenSupplier())

    }

    private fun applyAuth(params: RefreshTokensParams, builder: HttpRequestBuilder) {
        with(params) {
            builder.markAsRefreshTokenRequest()
        }
    }

    /**
     * Configure ContentNegotiation with JSON serialization
     */
    private fun configureContentNegotiation(contentNegotiationConfig: ContentNegotiation.Config) {

        contentNegotiationConfig.json(Json {
            configureJson(this)
        })
    }

    /**
     * Configure JSON serialization options
     */
    private fun configureJson(json: JsonBuilder) {
        // Extra fields are skipped, lenient syntax is accepted, and nulls or unknown enum values
        // for non-null properties with defaults fall back to those defaults.
        json.ignoreUnknownKeys = true
        json.isLenient = true
        json.coerceInputValues = true
    }

    /**
     * Configure HTTP timeouts
     */

    private fun configureTimeout(timeoutConfig: HttpTimeout.HttpTimeoutCapabilityConfiguration) {
        // readTimeout becomes Ktor's socket timeout and writeTimeout the whole-request timeout,
        // all in milliseconds.
        timeoutConfig.connectTimeoutMillis = settings.connectTimeout
        timeoutConfig.socketTimeoutMillis = settings.readTimeout
        timeoutConfig.requestTimeoutMillis = settings.writeTimeout
    }

    /**
     * Configure cache plugin
     */
    private fun configureCache(cacheConfig: CachePluginConfig) {
        // Copies the caller's storage lambdas and policy; once installed, the plugin can still be
        // switched off through enabled.
        cacheConfig.findCacheEntry = settings.cacheConfig.findCacheEntry
        cacheConfig.storeCacheEntry = settings.cacheConfig.storeCacheEntry
        cacheConfig.deleteCacheEntry = settings.cacheConfig.deleteCacheEntry
        cacheConfig.maxAge = settings.cacheConfig.maxAge
        cacheConfig.enabled = settings.cacheConfig.enabled

    }

    /**
     * Custom HTTP client logger
     */
    private inner class HttpLogger : Logger {
        /**
         * loggerLevel is read on each call, so the Napier priority can change at runtime while
         * every line keeps the same tag.
         */
        override fun log(message: String) {
            when (settings.loggerLevel) {
                LoggerLevel.DEBUG -> Napier.d(message = message, tag = "HTTP Client")
                LoggerLevel.VERBOSE -> Napier.v(message = message, tag = "HTTP Client")
                LoggerLevel.ERROR -> Napier.e(message = message, tag = "HTTP Client")
            }
        }
    }
}
