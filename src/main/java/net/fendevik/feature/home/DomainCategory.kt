/*
 * Immutable value pairing a category's id, position, name and image.
 */
package net.fendevik.feature.home

data class DomainCategory(
    val categoryId: String,
    val categoryIndex: Int,
    val categoryName: String,
    val image: String,
)
