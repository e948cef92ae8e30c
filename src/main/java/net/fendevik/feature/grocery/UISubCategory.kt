/*
 * Holds one subcategory's products together with its id, name, position and count.
 */
package net.fendevik.feature.grocery

data class UISubCategory(
    val productCount: Int,
    val productList: List<UIGroceryItem>,
    val subCategoryId: String,
    val subCategoryIndex: Int,
    val subCategoryName: String
)
