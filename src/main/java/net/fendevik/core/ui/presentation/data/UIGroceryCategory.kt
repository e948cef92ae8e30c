/*
 * Serializable UI record for a grocery category: id, index, name and image string.
 */
package net.fendevik.core.ui.presentation.data

import kotlinx.serialization.Serializable

@Serializable
data class UIGroceryCategory(
    val categoryId: String,
    val categoryIndex: Int,
    val categoryName: String,
    val image: String
)
