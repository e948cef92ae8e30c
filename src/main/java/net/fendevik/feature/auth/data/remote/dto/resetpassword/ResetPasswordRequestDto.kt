/*
 * Serializable body with country code, mobile, password and token for password reset.
 */
package net.fendevik.feature.auth.data.remote.dto.resetpassword

import kotlinx.serialization.Serializable

@Serializable
class ResetPasswordRequestDto(
    val countryCode: String,
    val mobile: String,
    val password: String,
    val token: String
)
