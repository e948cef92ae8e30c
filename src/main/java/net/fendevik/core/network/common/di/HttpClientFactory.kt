/*
 * Builds the app's Ktor HttpClient over a supplied engine, adding JSON content negotiation,
 * 60-second timeouts, per-request defaults, response validation, bearer token refresh and
 * debug-only logging. createClient is the entry point, and each private extension configures one
 * plugin inside the HttpClientConfig block. UserSource is the shared state: default requests read
 * the user id from it, token refresh saves into it, and failure handling can clear it, with
 * runBlocking blocking the calling thread each time.
 */
package net.fendevik.core.network.common.di

import android.content.Context
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpCallValidator
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.providers.BearerAuthConfig
import io.ktor.client.plugins.auth.providers.bearer
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.header
import io.ktor.client.plugins.auth.providers.RefreshTokensParams
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.http.HttpHeaders
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import net.fendevik.core.cache.data.local.data.JwtTokenData
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.network.config.NetworkConfig
import net.fendevik.core.utils.DebugUtils
import java.util.Locale
import java.util.concurrent.TimeUnit

internal object HttpClientFactory {

    /**
     * The plugin lambdas capture context and userDataSource, so they stay referenced for the
     * client's whole lifetime.
     */
    fun createClient(
        context: Context,
        httpClientEngine: HttpClientEngine,
        json: Json,
        networkConfig: NetworkConfig,
        userDataSource: UserSource
    ): HttpClient {
        return HttpClient(httpClientEngine) {
            configureClient(json, networkConfig, userDataSource, context)
        }
    }

    private fun HttpClientConfig<*>.configureClient(
        json: Json, networkConfig: NetworkConfig, userDataSource: UserSource, context: Context
    ) {
        followRedirects = true
        // With expectSuccess, non-2xx responses throw, which routes them into the
        // handleResponseExceptionWithRequest handler installed below.
        expectSuccess = true
        installTimeout()
        installContentNegotiation(json)
        installDefaultRequest(networkConfig.getBaseUrl(), userDataSource)
        // The cleanup lambda is handed to ErrorRecoveryAction as onUnauthorized, and that action
        // decides whether it runs.
        installResponseValidation(context, json) { clearLocalUser(userDataSource) }
        installDebugTools()
        // RefreshTokensAction receives saveToken, so any JwtTokenData it saves goes to
        // userDataSource.
        installAuth { saveToken(userDataSource, it) }
    }

    private fun HttpClientConfig<*>.installTimeout() {
        install(HttpTimeout) {
            configureTimeout()
        }
    }

    private fun HttpTimeout.HttpTimeoutCapabilityConfiguration.configureTimeout() {
        // 60 seconds is 60000 ms, used alike for the whole-request, connect and socket-inactivity
        // limits.
        val timeout = TimeUnit.SECONDS.toMillis(60L)
        requestTimeoutMillis = timeout
        connectTimeoutMillis = timeout
        socketTimeoutMillis = timeout
    }

    private fun HttpClientConfig<*>.installContentNegotiation(json: Json) {
        install(ContentNegotiation) {
            configureContentNegotiation(json)
        }
    }

    private fun ContentNegotiation.Config.configureContentNegotiation(json: Json) {
        json(json)
    }

    private fun HttpClientConfig<*>.installDefaultRequest(
        baseUrl: String, userDataSource: UserSource
    ) {
        defaultRequest {
            configureDefaultRequest(baseUrl, userDataSource)
        }
    }

    private fun DefaultRequest.DefaultRequestBuilder.configureDefaultRequest(
        baseUrl: String, userDataSource: UserSource
    ) {
        // The block runs for each request, so the header follows the current user; first() waits
        // for the user flow's first emission, and a null user gives a null userId.
        runBlocking { userDataSource.observeUser().first() }?.userId.let { userId ->
            url(baseUrl)
            // Example: userId 42 gives "os=android appVersion=30619 userId=42", and with no user
            // the value ends in "userId=" with nothing after it.
            header(
                HttpHeaders.UserAgent,
                "os=android appVersion=30619 userId=${userId ?: ""}"
            )
            // Only the language code of the device locale is sent, such as "en", without a region.
            header(HttpHeaders.AcceptLanguage, Locale.getDefault().language)
        }
    }

    private fun HttpClientConfig<*>.installAuth(saveToken: (JwtTokenData) -> Unit) {
        install(Auth) {
            configureAuth(saveToken)
        }
    }

    private fun Auth.configureAuth(saveToken: (JwtTokenData) -> Unit) {
        bearer {
            configureBearer(saveToken)
        }
    }

    private fun BearerAuthConfig.configureBearer(saveToken: (JwtTokenData) -> Unit) {
        refreshTokens { refreshBearerTokens(saveToken) }
    }

    private fun HttpClientConfig<*>.installResponseValidation(
        context: Context, json: Json, onUnauthorized: () -> Unit
    ) {
        HttpResponseValidator {
            configureResponseValidator(context, json, onUnauthorized)
        }
    }

    private fun HttpCallValidator.Config.configureResponseValidator(
        context: Context, json: Json, onUnauthorized: () -> Unit
    ) {
        validateTimeout()
        validateFailure(context, json, onUnauthorized)
    }

    /**
     * Adapts the bearer refresh callback to RefreshTokensAction; a null result tells Ktor that no
     * new tokens were obtained.
     */
    private suspend fun RefreshTokensParams.refreshBearerTokens(saveToken: (JwtTokenData) -> Unit): BearerTokens? =
        RefreshTokensAction(saveToken)(this)

    private fun HttpCallValidator.Config.validateTimeout() {
        // Every validated response is passed to ResponseLogger before the caller receives it.
        validateResponse { ResponseLogger()(it) }
    }

    private fun HttpCallValidator.Config.validateFailure(
        context: Context, json: Json, onUnauthorized: () -> Unit
    ) {
        // Receives each exception thrown for a request, including non-2xx failures from
        // expectSuccess, and hands it with its request to ErrorRecoveryAction.
        handleResponseExceptionWithRequest { cause, request ->
            ErrorRecoveryAction(context, json, onUnauthorized)(cause, request)
        }
    }

    private fun HttpClientConfig<*>.installDebugTools() {
        // LogLevel.ALL records headers and bodies, so both logging plugins are installed only when
        // DebugUtils.isDebug() returns true.
        if (DebugUtils.isDebug()) {
            install(Logging) {
                configureLogging()
            }
            install(com.pluto.plugins.network.interceptors.ktor.PlutoKtorInterceptor)
        }
    }

    private fun Logging.Config.configureLogging() {
        level = LogLevel.ALL
        logger = TimberKtorLogger()
    }

    private fun clearLocalUser(userDataSource: UserSource) {
        // Blocks the caller until the cached user is removed.
        runBlocking { userDataSource.clearUser() }
    }

    /**
     * This runs inside the suspend refresh path, where runBlocking holds that thread until the
     * token is written.
     */
    private fun saveToken(userDataSource: UserSource, jwtToken: JwtTokenData) {
        runBlocking { userDataSource.saveJwtToken(jwtToken) }
    }
}
