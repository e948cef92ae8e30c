/*
 * Serializable model of a category with English and Arabic names, its subcategories and its
 * products.
 */
package com.zenrara.cart.domain.model

import kotlinx.serialization.Serializable

/**
 * Products are a flat list beside subCategories, with no link here to any subcategory.
 */
@Serializable
data class BranchCategory(
    val id: Long,
    val categoryNameEnglish: String,
    val categoryNameArabic: String,
    val subCategories: List<BranchSubCategory>,
    val products: List<BranchProduct>
) {
    /**
     * Each subcategory holds only an id and its two names.
     */
    @Serializable
    data class BranchSubCategory(
        val id: Long,
        val nameEnglish: String,
        val nameArabic: String
    )
}
