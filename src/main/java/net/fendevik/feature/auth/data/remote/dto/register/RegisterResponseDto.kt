/*
 * Models the registration reply; every field is nullable with a null default, so keys missing from
 * the reply decode as null.
 */
package net.fendevik.feature.auth.data.remote.dto.register

import kotlinx.serialization.Serializable

@Serializable
class RegisterResponseDto(
    val active: Boolean? = null,
    val imei: String? = null,
    val name: String? = null,
    val userId: Long? = null,
    val username: String? = null
)
