/*
 * Decodes a grocery search response into status code, message and items, reusing GroceryItemDto.
 */
package net.fendevik.feature.grocery.data.remote.dto.getGrocerySearchItems

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.fendevik.feature.grocery.data.remote.dto.getGroceryItems.GroceryItemDto

/**
 * All fields default to null, so missing keys still decode; list entries may be null too.
 */
@Serializable
data class GetGrocerySearchItemsResponseDto(
    @SerialName("content")
    val content: List<GroceryItemDto?>? = null,
    @SerialName("message")
    val message: String? = null,
    @SerialName("statusCode")
    val statusCode: Int? = null
)
