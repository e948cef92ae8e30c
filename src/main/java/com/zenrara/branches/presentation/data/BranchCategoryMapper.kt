/*
 * Converts a domain BranchCategory into the UiBranchCategoryItem the screen shows. It picks one
 * display name from the English and Arabic names, starts the item unselected, and hands each
 * subcategory and product to its own mapper.
 */
package com.zenrara.branches.presentation.data

import com.zenrara.branches.domain.model.BranchCategory
import com.zenrara.core.utilities.TextFormatter

class BranchCategoryMapper {

    /**
     * Both mappers are created once per BranchCategoryMapper and reused for every category it
     * converts.
     */
    private val subcategoryMapper = ProductOptionMapper()
    private val productMapper = BranchProductWithFlagsMapper()

    /**
     * The result's products list is never null here, even though the field allows null; an empty
     * domain list gives an empty list.
     */
    fun toCategoryItem(domain: BranchCategory): UiBranchCategoryItem = UiBranchCategoryItem(
        id = domain.id,
        name = TextFormatter.chooseByLocale(domain.categoryNameEnglish, domain.categoryNameArabic),
        isSelected = false,
        subCategories = domain.subCategories.map { subcategory ->
            subcategoryMapper.map(subcategory)
        },
        products = domain.products.map { product ->
            productMapper.map(product)
        }
    )

}
