/*
 * Serializable data holder for one custom field's key, name and value, each null when absent.
 */
package net.fendevik.core.zendesk.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ZendeskCustomFieldsResponseDto(
    val fieldKey: String? = null,
    val fieldName: String? = null,
    val fieldValue: String? = null
)
