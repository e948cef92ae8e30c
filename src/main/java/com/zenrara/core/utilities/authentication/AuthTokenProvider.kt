package com.zenrara.core.utilities.authentication

import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.pridarex.kmmcommons.network.OAuthConfig

/**
 * Chooses the OAuth settings for the current operator and environment stored in the local session.
 * Both values are read again on every call, so a change in the session applies to the next
 * buildAuthConfig call without rebuilding this provider.
 */
class AuthTokenProvider {
    /**
     * The session store is created on first use, not at construction. Kotlin's default lazy is
     * synchronized, so concurrent first calls still share one instance.
     */
    private val sessionLocalLazy = lazy {
        createSessionLocal()
    }

    /**
     * Every read goes through the lazy holder, so all branches below use the same store for the
     * life of this provider.
     */
    private fun getSessionLocal(): SessionLocalStoreImpl {
        return sessionLocalLazy.value
    }

    /**
     * Runs at most once per provider, when the lazy holder is first read.
     */
    private fun createSessionLocal(): SessionLocalStoreImpl {
        return SessionLocalStoreImpl()
    }

    /**
     * Returns a new OAuthConfig on every call and caches nothing, so a kept result will not follow
     * later session changes. Redirect URIs, scopes, the empty endpoint and OpenID Connect mode are
     * the same in every branch; only host and realm differ.
     */
    fun buildAuthConfig(): OAuthConfig {
        // The operator is matched by exact, case-sensitive string. Any value other than the two
        // handled below falls through to the final branch.
        val currentOperator = getSessionLocal().getCurrentOperator()

        // Keep the realm in each endpoint path tied to its branch. The customer realm serves the
        // customer branch and the final fallback, while the merchant realm serves only the
        // merchant branch.
        return when (currentOperator) {
            "customer" -> {
                // The environment is read only after an operator matches. Names are compared
                // exactly, so a lowercase or unknown value gets the production hosts through the
                // else branch.
                val environment = getSessionLocal().getEnvironment()

                // This switch is independent of the merchant one, so a new environment has to be
                // added to both.
                when (environment) {
                    "PRODUCTION" -> OAuthConfig(
                        clientId = "YOUR_CLIENT_ID",
                        redirectUri = "com.zenrara.auth://oauth2redirect",
                        logoutRedirectUri = "com.zenrara.auth://oauth2redirect",
                        scopes = "openid profile",
                        endpoint = "",
                        authorizationEndpoint = "https://sso.auth.example/auth/realms/customers/protocol/openid-connect/auth",
                        tokenEndpoint = "https://sso.auth.example/auth/realms/customers/protocol/openid-connect/token",
                        registrationEndpoint = "https://sso.auth.example/auth/realms/customers/clients-registrations/openid-connect",
                        userInfoEndpoint = "https://sso.auth.example/auth/realms/customers/protocol/openid-connect/userinfo",
                        logoutEndpoint = "https://sso.auth.example/auth/realms/customers/protocol/openid-connect/logout",
                        useOpenIdConnect = true
                    )
                    "STAGING" -> OAuthConfig(
                        clientId = "YOUR_CLIENT_ID",
                        redirectUri = "com.zenrara.auth://oauth2redirect",
                        logoutRedirectUri = "com.zenrara.auth://oauth2redirect",
                        scopes = "openid profile",
                        endpoint = "",
                        authorizationEndpoint = "https://sso.staging.svc.auth.example/auth/realms/customers/protocol/openid-connect/auth",
                        tokenEndpoint = "https://sso.staging.svc.auth.example/auth/realms/customers/protocol/openid-connect/token",
                        registrationEndpoint = "https://sso.staging.svc.auth.example/auth/realms/customers/clients-registrations/openid-connect",
                        userInfoEndpoint = "https://sso.staging.svc.auth.example/auth/realms/customers/protocol/openid-connect/userinfo",
                        logoutEndpoint = "https://sso.staging.svc.auth.example/auth/realms/customers/protocol/openid-connect/logout",
                        useOpenIdConnect = true
                    )
                    "DEVELOPMENT" -> OAuthConfig(
                        clientId = "YOUR_CLIENT_ID",
                        redirectUri = "com.zenrara.auth://oauth2redirect",
                        logoutRedirectUri = "com.zenrara.auth://oauth2redirect",
                        scopes = "openid profile",
                        endpoint = "",
                        authorizationEndpoint = "https://sso.dev.svc.auth.example/auth/realms/customers/protocol/openid-connect/auth",
                        tokenEndpoint = "https://sso.dev.svc.auth.example/auth/realms/customers/protocol/openid-connect/token",
                        registrationEndpoint = "https://sso.dev.svc.auth.example/auth/realms/customers/clients-registrations/openid-connect",
                        userInfoEndpoint = "https://sso.dev.svc.auth.example/auth/realms/customers/protocol/openid-connect/userinfo",
                        logoutEndpoint = "https://sso.dev.svc.auth.example/auth/realms/customers/protocol/openid-connect/logout",
                        useOpenIdConnect = true
                    )

                    else -> {
                        // Default to prod
                        OAuthConfig(
                            clientId = "YOUR_CLIENT_ID",
                            redirectUri = "com.zenrara.auth://oauth2redirect",
                            logoutRedirectUri = "com.zenrara.auth://oauth2redirect",
                            scopes = "openid profile",
                            endpoint = "",
                            authorizationEndpoint = "https://sso.auth.example/auth/realms/customers/protocol/openid-connect/auth",
                            tokenEndpoint = "https://sso.auth.example/auth/realms/customers/protocol/openid-connect/token",
                            registrationEndpoint = "https://sso.auth.example/auth/realms/customers/clients-registrations/openid-connect",
                            userInfoEndpoint = "https://sso.auth.example/auth/realms/customers/protocol/openid-connect/userinfo",
                            logoutEndpoint = "https://sso.auth.example/auth/realms/customers/protocol/openid-connect/logout",
                            useOpenIdConnect = true
                        )
                    }
                }
            }
            "merchant" -> {
                // Reads the environment from the session again rather than sharing the customer
                // branch's value.
                val environment = getSessionLocal().getEnvironment()

                // An unrecognised environment name falls back to production hosts in the merchant
                // realm, not the customer realm.
                when (environment) {
                    "PRODUCTION" -> OAuthConfig(
                        clientId = "YOUR_CLIENT_ID",
                        redirectUri = "com.zenrara.auth://oauth2redirect",
                        logoutRedirectUri = "com.zenrara.auth://oauth2redirect",
                        scopes = "openid profile",
                        endpoint = "",
                        authorizationEndpoint = "https://sso.auth.example/auth/realms/merchant/protocol/openid-connect/auth",
                        tokenEndpoint = "https://sso.auth.example/auth/realms/merchant/protocol/openid-connect/token",
                        registrationEndpoint = "https://sso.auth.example/auth/realms/merchant/clients-registrations/openid-connect",
                        userInfoEndpoint = "https://sso.auth.example/auth/realms/merchant/protocol/openid-connect/userinfo",
                        logoutEndpoint = "https://sso.auth.example/auth/realms/merchant/protocol/openid-connect/logout",
                        useOpenIdConnect = true
                    )
                    "STAGING" -> OAuthConfig(
                        clientId = "YOUR_CLIENT_ID",
                        redirectUri = "com.zenrara.auth://oauth2redirect",
                        logoutRedirectUri = "com.zenrara.auth://oauth2redirect",
                        scopes = "openid profile",
                        endpoint = "",
                        authorizationEndpoint = "https://sso.staging.svc.auth.example/auth/realms/merchant/protocol/openid-connect/auth",
                        tokenEndpoint = "https://sso.staging.svc.auth.example/auth/realms/merchant/protocol/openid-connect/token",
                        registrationEndpoint = "https://sso.staging.svc.auth.example/auth/realms/merchant/clients-registrations/openid-connect",
                        userInfoEndpoint = "https://sso.staging.svc.auth.example/auth/realms/merchant/protocol/openid-connect/userinfo",
                        logoutEndpoint = "https://sso.staging.svc.auth.example/auth/realms/merchant/protocol/openid-connect/logout",
                        useOpenIdConnect = true
                    )
                    "DEVELOPMENT" -> OAuthConfig(
                        clientId = "YOUR_CLIENT_ID",
                        redirectUri = "com.zenrara.auth://oauth2redirect",
                        logoutRedirectUri = "com.zenrara.auth://oauth2redirect",
                        scopes = "openid profile",
                        endpoint = "",
                        authorizationEndpoint = "https://sso.staging.svc.auth.example/auth/realms/merchant/protocol/openid-connect/auth",
                        tokenEndpoint = "https://sso.staging.svc.auth.example/auth/realms/merchant/protocol/openid-connect/token",
                        registrationEndpoint = "https://sso.staging.svc.auth.example/auth/realms/merchant/clients-registrations/openid-connect",
                        userInfoEndpoint = "https://sso.staging.svc.auth.example/auth/realms/merchant/protocol/openid-connect/userinfo",
                        logoutEndpoint = "https://sso.staging.svc.auth.example/auth/realms/merchant/protocol/openid-connect/logout",
                        useOpenIdConnect = true
                    )

                    else -> {
                        // Default to prod
                        OAuthConfig(
                            clientId = "YOUR_CLIENT_ID",
                            redirectUri = "com.zenrara.auth://oauth2redirect",
                            logoutRedirectUri = "com.zenrara.auth://oauth2redirect",
                            scopes = "openid profile",
                            endpoint = "",
                            authorizationEndpoint = "https://sso.auth.example/auth/realms/merchant/protocol/openid-connect/auth",
                            tokenEndpoint = "https://sso.auth.example/auth/realms/merchant/protocol/openid-connect/token",
                            registrationEndpoint = "https://sso.auth.example/auth/realms/merchant/clients-registrations/openid-connect",
                            userInfoEndpoint = "https://sso.auth.example/auth/realms/merchant/protocol/openid-connect/userinfo",
                            logoutEndpoint = "https://sso.auth.example/auth/realms/merchant/protocol/openid-connect/logout",
                            useOpenIdConnect = true
                        )
                    }
                }
            }

            else -> {
                // An unrecognised operator always gets the customer realm on production hosts,
                // because the environment is never read on this path.
                OAuthConfig(
                    clientId = "YOUR_CLIENT_ID",
                    redirectUri = "com.zenrara.auth://oauth2redirect",
                    logoutRedirectUri = "com.zenrara.auth://oauth2redirect",
                    scopes = "openid profile",
                    endpoint = "",
                    authorizationEndpoint = "https://sso.auth.example/auth/realms/customers/protocol/openid-connect/auth",
                    tokenEndpoint = "https://sso.auth.example/auth/realms/customers/protocol/openid-connect/token",
                    registrationEndpoint = "https://sso.auth.example/auth/realms/customers/clients-registrations/openid-connect",
                    userInfoEndpoint = "https://sso.auth.example/auth/realms/customers/protocol/openid-connect/userinfo",
                    logoutEndpoint = "https://sso.auth.example/auth/realms/customers/protocol/openid-connect/logout",
                    useOpenIdConnect = true
                )
            }
        }
    }
}
