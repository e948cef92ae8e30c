/*
 * Wraps the categories response; content, message and status code are null when omitted.
 */
package net.fendevik.feature.grocery.data.remote.dto.getGroceryCategories

import kotlinx.serialization.Serializable

@Serializable
data class GetGroceryCategoriesResponseDto(
    val content: GroceryCategoriesContentDto? = null,
    val message: String? = null,
    val statusCode: Int? = null,
)
