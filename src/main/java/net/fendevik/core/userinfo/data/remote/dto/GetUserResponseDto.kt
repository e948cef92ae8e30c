/*
 * Serializable user response whose fields all default to null, so JSON with missing keys still
 * decodes.
 */
package net.fendevik.core.userinfo.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
class GetUserResponseDto(
    val userId: Long? = null,
    val mobile: String? = null,
    val name: String? = null,
    val prime: Boolean? = null
)
