/*
 * Holds one grocery category's id, position index, display name and image string.
 */
package net.fendevik.feature.grocery

data class DomainGroceryCategory(
    val categoryId : String,
    val categoryIndex : Int,
    val categoryName : String,
    val image : String
)
