package com.pridarex.kmmcommons.network

/**
 * Bearer token settings of an AppHttpClient: the suppliers give the stored tokens, the savers keep
 * the tokens that a refresh returns, and settings names the OAuth client and its token endpoint.
 */
class AuthConfig {
    var accessTokenSupplier: () -> String = { "" }
    var refreshTokenSupplier: () -> String = { "" }
    var accessTokenSaver: (String) -> Unit = {}
    var refreshTokenSaver: (String) -> Unit = {}
    var settings: OAuthConfig = OAuthConfig()
}
