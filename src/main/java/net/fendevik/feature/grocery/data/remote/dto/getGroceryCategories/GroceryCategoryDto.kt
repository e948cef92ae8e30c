/*
 * One category entry with id, index, name and image, each null when absent from the JSON.
 */
package net.fendevik.feature.grocery.data.remote.dto.getGroceryCategories

import kotlinx.serialization.Serializable

@Serializable
data class GroceryCategoryDto(
    val categoryId: String? = null,
    val categoryIndex: Int? = null,
    val categoryName: String? = null,
    val image: String? = null,
)
