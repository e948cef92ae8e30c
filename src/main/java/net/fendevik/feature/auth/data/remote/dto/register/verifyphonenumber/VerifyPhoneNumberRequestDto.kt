/*
 * Serializable request body pairing a token with a user id.
 */
package net.fendevik.feature.auth.data.remote.dto.register.verifyphonenumber

import kotlinx.serialization.Serializable

@Serializable
internal class VerifyPhoneNumberRequestDto(
    val token: String,
    val userId: Long
)
