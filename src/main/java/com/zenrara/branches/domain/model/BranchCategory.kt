/*
 * Serializable category that holds its subcategories and products, with English and Arabic names
 * kept side by side.
 */
package com.zenrara.branches.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class BranchCategory(
    val id: Long,
    val categoryNameEnglish: String,
    val categoryNameArabic: String,
    val subCategories: List<BranchSubCategory>,
    val products: List<BranchProduct>,
) {
    @Serializable
    data class BranchSubCategory(
        val id: Long,
        val nameEnglish: String,
        val nameArabic: String,
    )
}
