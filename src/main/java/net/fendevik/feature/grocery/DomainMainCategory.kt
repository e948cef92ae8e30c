package net.fendevik.feature.grocery

/**
 * A category of a store with its sub-categories and their products.
 */
data class DomainMainCategory(
    val categoryId: String, val categoryName: String, val subCategory: List<DomainSubCategory>
)
