/*
 * Top-level grocery category that nests subcategories.
 */
package net.fendevik.feature.grocery.data.remote.dto.getGroceryItems

import kotlinx.serialization.Serializable

/**
 * subCategory may be null or contain null entries, so readers must check both.
 */
@Serializable
data class MainCategoryDto(
    val categoryId: String? = null,
    val categoryName: String? = null,
    val subCategory: List<SubCategoryDto?>? = null
)
