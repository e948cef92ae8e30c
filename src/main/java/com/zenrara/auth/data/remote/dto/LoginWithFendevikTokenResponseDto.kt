/*
 * Response body of the token login, holding both returned tokens.
 */
package com.zenrara.auth.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class LoginWithFendevikTokenResponseDto(
    val accessToken: String? = null,
    val refreshToken: String? = null
)
