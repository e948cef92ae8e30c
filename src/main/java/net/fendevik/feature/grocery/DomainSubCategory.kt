/*
 * Holds one subcategory's id, name, position, product count and its grocery items.
 */
package net.fendevik.feature.grocery

data class DomainSubCategory(
    val productCount: Int,
    val productList: List<DomainGroceryItem>,
    val subCategoryId: String,
    val subCategoryIndex: Int,
    val subCategoryName: String
)
