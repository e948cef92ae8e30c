package net.fendevik.feature.grocery

/**
 * subCategory is untyped, so callers must cast its elements.
 */
data class DomainMainCategory(
    val categoryId: String, val categoryName: String, val subCategory: List<Any>
)
