package com.zenrara.auth.data

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import com.pridarex.kmmcommons.network.OAuthConfig
import com.zenrara.core.utilities.authentication.AuthTokenProvider
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
import net.fendevik.application.BackendSetting
import net.openid.appauth.connectivity.ConnectionBuilder
import net.openid.appauth.connectivity.DefaultConnectionBuilder

/**
 * The sign-in's settings for the authentication activity: the identity server's endpoints, client
 * and redirect, as [AuthTokenProvider] gives them for the session's operator and environment.
 * It remembers the settings of the last sign-in, so that a change of operator or environment is
 * seen ([configurationChanged]) and the old sign-in state can be dropped.
 */
class Configuration private constructor(context: Context) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE)
    private val authConfig: OAuthConfig = AuthTokenProvider().buildAuthConfig()

    /** Why the settings can't be used, or null when they can. */
    val errorMessage: String? = validate(authConfig)
    val isValid: Boolean get() = errorMessage == null

    /** Null when the client registers itself at the server. */
    val staticClientId: String? = authConfig.clientId.ifBlank { null }
    val scope: String = authConfig.authorizationScope
    val redirectUri: Uri = Uri.parse(authConfig.redirectUri)
    val endSessionRedirectUri: Uri = Uri.parse(authConfig.endSessionRedirectUri)
    val discoveryUri: Uri? = uriOrNull(authConfig.discoveryUri)
    val authEndpoint: Uri? = uriOrNull(authConfig.authorizationEndpointUri)
    val tokenEndpoint: Uri? = uriOrNull(authConfig.tokenEndpointUri)
    val registrationEndpoint: Uri? = uriOrNull(authConfig.registrationEndpointUri)
    val userInfoEndpoint: Uri? = uriOrNull(authConfig.userInfoEndpointUri)
    val endSessionEndpoint: Uri? = uriOrNull(authConfig.endSessionEndpointUri)

    /**
     * AppAuth's own builder allows https only. Where the backend setting points the servers at
     * another machine, or the settings allow plain http, connections are opened as the URI says.
     */
    val connectionBuilder: ConnectionBuilder =
        if (authConfig.httpsRequired && System.getProperty(BackendSetting.PROPERTY) == null) {
            DefaultConnectionBuilder.INSTANCE
        } else {
            PlainConnectionBuilder
        }

    /** True when the settings differ from those of the last sign-in, or there was none. */
    val configurationChanged: Boolean
        get() = prefs.getString(KEY_LAST_CONFIG, null) != authConfig.toString()

    /** Takes the current settings as the last sign-in's, once the old state has been dropped. */
    fun clearStaleState() {
        prefs.edit().putString(KEY_LAST_CONFIG, authConfig.toString()).apply()
    }

    private object PlainConnectionBuilder : ConnectionBuilder {
        override fun openConnection(uri: Uri): HttpURLConnection {
            val connection = URL(uri.toString()).openConnection() as HttpURLConnection
            connection.connectTimeout = TimeUnit.SECONDS.toMillis(15).toInt()
            connection.readTimeout = TimeUnit.SECONDS.toMillis(10).toInt()
            connection.instanceFollowRedirects = false
            return connection
        }
    }

    companion object {
        private const val STORE_NAME = "AuthConfig"
        private const val KEY_LAST_CONFIG = "lastConfig"

        /** Settings are read again for each activity, so that a changed session is followed. */
        @JvmStatic
        fun getInstance(context: Context): Configuration = Configuration(context.applicationContext)

        private fun uriOrNull(value: String): Uri? = value.ifBlank { null }?.let(Uri::parse)

        private fun validate(config: OAuthConfig): String? = when {
            config.redirectUri.isBlank() -> "redirect_uri must not be empty"
            config.endSessionRedirectUri.isBlank() -> "end_session_redirect_uri must not be empty"
            config.authorizationScope.isBlank() -> "authorization_scope must not be empty"
            config.discoveryUri.isBlank() &&
                (config.authorizationEndpointUri.isBlank() || config.tokenEndpointUri.isBlank()) ->
                "either discovery_uri or authorization_endpoint_uri and token_endpoint_uri must be set"
            else -> null
        }
    }
}
