package com.zenrara.auth.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request body for the token login; the field is sent as fendevik_token.
 */
@Serializable
data class LoginWithFendevikTokenRequestDto(@SerialName("fendevik_token") val fendevikToken: String? = null)
