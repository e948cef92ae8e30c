/*
 * Serializable response pairing an optional token with optional custom fields, both null when
 * absent.
 */
package net.fendevik.core.zendesk.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ZendeskTokenResponseDTO(
    val customFields: List<ZendeskCustomFieldsResponseDto>? = null,
    val token: String? = null
)
