/*
 * Deserializable grocery-items reply, where each field defaults to null so missing JSON keys still
 * decode.
 */
package net.fendevik.feature.grocery.data.remote.dto.getGroceryItems

import kotlinx.serialization.Serializable

@Serializable
data class GetGroceryItemsResponseDto(
    val content: MainCategoryDto? = null,
    val message: String? = null,
    val statusCode: Int? = null
)
