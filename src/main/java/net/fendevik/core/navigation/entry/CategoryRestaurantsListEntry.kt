/*
 * Serializable route with a category id and the category list passed as one String.
 */
package net.fendevik.core.navigation.entry

import kotlinx.serialization.Serializable

@Serializable
data class CategoryRestaurantsListEntry(
    val categoryId: Int,
    val categoriesList: String,
)
