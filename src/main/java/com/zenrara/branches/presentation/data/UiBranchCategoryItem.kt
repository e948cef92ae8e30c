/*
 * Holds a category as the list displays it, together with its subcategories and products.
 */
package com.zenrara.branches.presentation.data

data class UiBranchCategoryItem(
    val id: Long,
    val name: String,
    var isSelected: Boolean,
    val subCategories: List<UiBranchSubcategoryItem>,
    val products: List<UiBranchProductItem>?
) {
    data class UiBranchSubcategoryItem(
        val id: Long,
        val name: String,
        var isSelected: Boolean
    )
}
