/*
 * Serializable request body carrying a user id, device token and OS type as required strings.
 */
package net.fendevik.feature.auth.data.remote.dto.registernotificationtoken

import kotlinx.serialization.Serializable

@Serializable
class RegisterNotificationTokenRequestDto(
    val userId: String,
    val deviceToken: String,
    val osType: String
)
