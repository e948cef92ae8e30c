/*
 * Immutable OAuth client and endpoint settings. Every string defaults to empty and httpsRequired
 * defaults to true, so callers set only the fields they need.
 */
package com.pridarex.kmmcommons.network

data class OAuthConfig(
    val clientId: String = "",
    val redirectUri: String = "",
    val endSessionRedirectUri: String = "",
    val authorizationScope: String = "",
    val discoveryUri: String = "",
    val authorizationEndpointUri: String = "",
    val tokenEndpointUri: String = "",
    val registrationEndpointUri: String = "",
    val userInfoEndpointUri: String = "",
    val endSessionEndpointUri: String = "",
    val httpsRequired: Boolean = true
)
