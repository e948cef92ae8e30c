package com.zenrara.auth.domain.model

/** The shop's own tokens, issued for the host app's token at sign-in. */
data class AuthResponse(
    val accessToken: String,
    val refreshToken: String
)
