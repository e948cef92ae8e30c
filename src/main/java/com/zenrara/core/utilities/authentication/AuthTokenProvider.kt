/*
 * Picks the OAuth settings for sign-in from two values held in the locally stored session: the
 * current operator and the environment. The only state is a SessionLocalStoreImpl that is created
 * lazily on first use and reused by every later call. buildAuthConfig switches on the operator
 * ("customer" or "merchant") and then on the environment (PRODUCTION, STAGING or DEVELOPMENT). It
 * passes the chosen config to onBackend, which rewrites each endpoint URI through
 * BackendSetting.url before the config is returned. An operator or environment that no branch
 * names falls back to the PRODUCTION endpoints: the customer ones for an unknown operator, or the
 * operator's own ones for an unknown environment.
 */
package com.zenrara.core.utilities.authentication

import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.pridarex.kmmcommons.network.OAuthConfig
import net.fendevik.application.BackendSetting

/**
 * Apart from the lazily created session store it holds no state, and each provider instance
 * creates a store of its own.
 */
class AuthTokenProvider {
    /**
     * Kotlin's default lazy is synchronized, so the store is created at most once per provider
     * even when the first calls come from several threads, and every later access gets that same
     * instance.
     */
    private val sessionLocalLazy = lazy {
        createSessionLocal()
    }

    /**
     * All session reads go through here, so the first read is the one that builds the store.
     */
    private fun getSessionLocal(): SessionLocalStoreImpl {
        return sessionLocalLazy.value
    }

    /**
     * Only the lazy initializer calls this, so it runs once per provider.
     */
    private fun createSessionLocal(): SessionLocalStoreImpl {
        return SessionLocalStoreImpl()
    }

    /**
     * Builds a new config on every call. Across all branches only the five endpoint URIs differ;
     * the client id, both redirect URIs, the scope and the discovery URI are identical everywhere,
     * so a change to any of those has to be repeated in every branch.
     */
    fun buildAuthConfig(): OAuthConfig {
        // Read from the store on every call rather than kept in this class.
        val currentOperator = getSessionLocal().currentOperator

        // Because the whole when is wrapped, every branch, fallbacks included, gets the endpoint
        // rewrite, and a new branch added inside needs no extra call.
        return onBackend(when (currentOperator) {
            "customer" -> {
                // The environment is read only after the operator has matched, for example
                // operator "customer" with environment "DEVELOPMENT" picks the third config below,
                // and onBackend then rewrites its five endpoints.
                val environment = getSessionLocal().environment

                // Matching is exact and case-sensitive, so a stored "production" or "Staging"
                // matches no named branch and lands in else.
                when (environment) {
                    "PRODUCTION" -> OAuthConfig(
                        clientId = "YOUR_CLIENT_ID",
                        redirectUri = "com.zenrara.auth://oauth2redirect",
                        endSessionRedirectUri = "com.zenrara.auth://oauth2redirect",
                        authorizationScope = "openid profile",
                        discoveryUri = "",
                        authorizationEndpointUri = "https://sso.auth.example/auth/realms/customers/protocol/openid-connect/auth",
                        tokenEndpointUri = "https://sso.auth.example/auth/realms/customers/protocol/openid-connect/token",
                        registrationEndpointUri = "https://sso.auth.example/auth/realms/customers/clients-registrations/openid-connect",
                        userInfoEndpointUri = "https://sso.auth.example/auth/realms/customers/protocol/openid-connect/userinfo",
                        endSessionEndpointUri = "https://sso.auth.example/auth/realms/customers/protocol/openid-connect/logout"
                    )
                    "STAGING" -> OAuthConfig(
                        clientId = "YOUR_CLIENT_ID",
                        redirectUri = "com.zenrara.auth://oauth2redirect",
                        endSessionRedirectUri = "com.zenrara.auth://oauth2redirect",
                        authorizationScope = "openid profile",
                        discoveryUri = "",
                        authorizationEndpointUri = "https://sso.staging.svc.auth.example/auth/realms/customers/protocol/openid-connect/auth",
                        tokenEndpointUri = "https://sso.staging.svc.auth.example/auth/realms/customers/protocol/openid-connect/token",
                        registrationEndpointUri = "https://sso.staging.svc.auth.example/auth/realms/customers/clients-registrations/openid-connect",
                        userInfoEndpointUri = "https://sso.staging.svc.auth.example/auth/realms/customers/protocol/openid-connect/userinfo",
                        endSessionEndpointUri = "https://sso.staging.svc.auth.example/auth/realms/customers/protocol/openid-connect/logout"
                    )
                    "DEVELOPMENT" -> OAuthConfig(
                        clientId = "YOUR_CLIENT_ID",
                        redirectUri = "com.zenrara.auth://oauth2redirect",
                        endSessionRedirectUri = "com.zenrara.auth://oauth2redirect",
                        authorizationScope = "openid profile",
                        discoveryUri = "",
                        authorizationEndpointUri = "https://sso.dev.svc.auth.example/auth/realms/customers/protocol/openid-connect/auth",
                        tokenEndpointUri = "https://sso.dev.svc.auth.example/auth/realms/customers/protocol/openid-connect/token",
                        registrationEndpointUri = "https://sso.dev.svc.auth.example/auth/realms/customers/clients-registrations/openid-connect",
                        userInfoEndpointUri = "https://sso.dev.svc.auth.example/auth/realms/customers/protocol/openid-connect/userinfo",
                        endSessionEndpointUri = "https://sso.dev.svc.auth.example/auth/realms/customers/protocol/openid-connect/logout"
                    )

                    else -> {
                        // Default to prod
                        OAuthConfig(
                            clientId = "YOUR_CLIENT_ID",
                            redirectUri = "com.zenrara.auth://oauth2redirect",
                            endSessionRedirectUri = "com.zenrara.auth://oauth2redirect",
                            authorizationScope = "openid profile",
                            discoveryUri = "",
                            authorizationEndpointUri = "https://sso.auth.example/auth/realms/customers/protocol/openid-connect/auth",
                            tokenEndpointUri = "https://sso.auth.example/auth/realms/customers/protocol/openid-connect/token",
                            registrationEndpointUri = "https://sso.auth.example/auth/realms/customers/clients-registrations/openid-connect",
                            userInfoEndpointUri = "https://sso.auth.example/auth/realms/customers/protocol/openid-connect/userinfo",
                            endSessionEndpointUri = "https://sso.auth.example/auth/realms/customers/protocol/openid-connect/logout"
                        )
                    }
                }
            }
            "merchant" -> {
                // Same lookup as in the customer branch; the merchant configs differ from the
                // customer ones only in the realm segment of each endpoint path.
                val environment = getSessionLocal().environment

                // This mirrors the customer switch, for example "merchant" with an unknown
                // environment such as "QA" returns the same config as "merchant" with
                // "PRODUCTION".
                when (environment) {
                    "PRODUCTION" -> OAuthConfig(
                        clientId = "YOUR_CLIENT_ID",
                        redirectUri = "com.zenrara.auth://oauth2redirect",
                        endSessionRedirectUri = "com.zenrara.auth://oauth2redirect",
                        authorizationScope = "openid profile",
                        discoveryUri = "",
                        authorizationEndpointUri = "https://sso.auth.example/auth/realms/merchant/protocol/openid-connect/auth",
                        tokenEndpointUri = "https://sso.auth.example/auth/realms/merchant/protocol/openid-connect/token",
                        registrationEndpointUri = "https://sso.auth.example/auth/realms/merchant/clients-registrations/openid-connect",
                        userInfoEndpointUri = "https://sso.auth.example/auth/realms/merchant/protocol/openid-connect/userinfo",
                        endSessionEndpointUri = "https://sso.auth.example/auth/realms/merchant/protocol/openid-connect/logout"
                    )
                    "STAGING" -> OAuthConfig(
                        clientId = "YOUR_CLIENT_ID",
                        redirectUri = "com.zenrara.auth://oauth2redirect",
                        endSessionRedirectUri = "com.zenrara.auth://oauth2redirect",
                        authorizationScope = "openid profile",
                        discoveryUri = "",
                        authorizationEndpointUri = "https://sso.staging.svc.auth.example/auth/realms/merchant/protocol/openid-connect/auth",
                        tokenEndpointUri = "https://sso.staging.svc.auth.example/auth/realms/merchant/protocol/openid-connect/token",
                        registrationEndpointUri = "https://sso.staging.svc.auth.example/auth/realms/merchant/clients-registrations/openid-connect",
                        userInfoEndpointUri = "https://sso.staging.svc.auth.example/auth/realms/merchant/protocol/openid-connect/userinfo",
                        endSessionEndpointUri = "https://sso.staging.svc.auth.example/auth/realms/merchant/protocol/openid-connect/logout"
                    )
                    "DEVELOPMENT" -> OAuthConfig(
                        clientId = "YOUR_CLIENT_ID",
                        redirectUri = "com.zenrara.auth://oauth2redirect",
                        endSessionRedirectUri = "com.zenrara.auth://oauth2redirect",
                        authorizationScope = "openid profile",
                        discoveryUri = "",
                        authorizationEndpointUri = "https://sso.dev.svc.auth.example/auth/realms/merchant/protocol/openid-connect/auth",
                        tokenEndpointUri = "https://sso.dev.svc.auth.example/auth/realms/merchant/protocol/openid-connect/token",
                        registrationEndpointUri = "https://sso.dev.svc.auth.example/auth/realms/merchant/clients-registrations/openid-connect",
                        userInfoEndpointUri = "https://sso.dev.svc.auth.example/auth/realms/merchant/protocol/openid-connect/userinfo",
                        endSessionEndpointUri = "https://sso.dev.svc.auth.example/auth/realms/merchant/protocol/openid-connect/logout"
                    )

                    else -> {
                        // Default to prod
                        OAuthConfig(
                            clientId = "YOUR_CLIENT_ID",
                            redirectUri = "com.zenrara.auth://oauth2redirect",
                            endSessionRedirectUri = "com.zenrara.auth://oauth2redirect",
                            authorizationScope = "openid profile",
                            discoveryUri = "",
                            authorizationEndpointUri = "https://sso.auth.example/auth/realms/merchant/protocol/openid-connect/auth",
                            tokenEndpointUri = "https://sso.auth.example/auth/realms/merchant/protocol/openid-connect/token",
                            registrationEndpointUri = "https://sso.auth.example/auth/realms/merchant/clients-registrations/openid-connect",
                            userInfoEndpointUri = "https://sso.auth.example/auth/realms/merchant/protocol/openid-connect/userinfo",
                            endSessionEndpointUri = "https://sso.auth.example/auth/realms/merchant/protocol/openid-connect/logout"
                        )
                    }
                }
            }

            else -> {
                // Reached for any operator other than "customer" or "merchant". The environment is
                // not read here, so such a session on STAGING still gets the customer PRODUCTION
                // endpoints before the backend rewrite.
                OAuthConfig(
                    clientId = "YOUR_CLIENT_ID",
                    redirectUri = "com.zenrara.auth://oauth2redirect",
                    endSessionRedirectUri = "com.zenrara.auth://oauth2redirect",
                    authorizationScope = "openid profile",
                    discoveryUri = "",
                    authorizationEndpointUri = "https://sso.auth.example/auth/realms/customers/protocol/openid-connect/auth",
                    tokenEndpointUri = "https://sso.auth.example/auth/realms/customers/protocol/openid-connect/token",
                    registrationEndpointUri = "https://sso.auth.example/auth/realms/customers/clients-registrations/openid-connect",
                    userInfoEndpointUri = "https://sso.auth.example/auth/realms/customers/protocol/openid-connect/userinfo",
                    endSessionEndpointUri = "https://sso.auth.example/auth/realms/customers/protocol/openid-connect/logout"
                )
            }
        })
    }

    /** The identity server's endpoints, on the machine that the backend setting names. */
    private fun onBackend(config: OAuthConfig): OAuthConfig = config.copy(
        authorizationEndpointUri = BackendSetting.url(config.authorizationEndpointUri),
        tokenEndpointUri = BackendSetting.url(config.tokenEndpointUri),
        registrationEndpointUri = BackendSetting.url(config.registrationEndpointUri),
        userInfoEndpointUri = BackendSetting.url(config.userInfoEndpointUri),
        endSessionEndpointUri = BackendSetting.url(config.endSessionEndpointUri),
    )

}
