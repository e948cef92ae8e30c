/*
 * Serializable response whose four fields all default to null, so any key missing from the payload
 * still decodes.
 */
package net.fendevik.feature.auth.data.remote.dto.registernotificationtoken

import kotlinx.serialization.Serializable

@Serializable
class RegisterNotificationTokenResponseDto(
    val token: String? = null,
    val userId: Int? = null,
    val deviceToken: String? = null,
    val osType: String? = null
)
