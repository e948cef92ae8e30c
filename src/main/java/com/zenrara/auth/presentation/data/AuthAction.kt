/*
 * Closed set of auth events: sign-in start and result, logout, token refresh, cancel, retry and
 * reset.
 */
package com.zenrara.auth.presentation.data

sealed class AuthAction {
    object StartAuthentication : AuthAction()

    /**
     * Carries the same five fields as UserSession, with both tokens required.
     */
    data class OnIAMAuthenticationFinished(
        val accessToken: String,
        val refreshToken: String,
        val fullName: String?,
        val phoneNumber: String?,
        val image: String?
    ) : AuthAction()

    object StartLogout : AuthAction()
    object StartRefreshToken : AuthAction()

    object Cancel : AuthAction()
    object Retry : AuthAction()
    object Reset : AuthAction()
}
