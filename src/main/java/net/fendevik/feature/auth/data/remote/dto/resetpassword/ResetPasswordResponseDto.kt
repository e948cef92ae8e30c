/*
 * Serializable reset-password reply whose status defaults to null when absent.
 */
package net.fendevik.feature.auth.data.remote.dto.resetpassword

import kotlinx.serialization.Serializable

@Serializable
class ResetPasswordResponseDto(
    val status: Boolean? = null,
)
