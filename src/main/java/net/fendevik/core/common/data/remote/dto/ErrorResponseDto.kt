/*
 * Error body that takes its message from the field itself or from any of the listed alternative
 * JSON keys, and is null when none is present.
 */
package net.fendevik.core.common.data.remote.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
class ErrorResponseDto(
    @JsonNames("error_description", "error", "errors", "en", "ar", "detail", "details")
    val message: String? = null,
)
