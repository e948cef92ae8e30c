/*
 * Turns a domain subcategory into an unselected UI subcategory item whose name is picked by
 * locale.
 */
package com.zenrara.branches.presentation.data

import com.zenrara.branches.domain.model.BranchCategory
import com.zenrara.core.utilities.TextFormatter

class ProductOptionMapper {

    /**
     * Reads only id and the two names.
     */
    fun map(domain: BranchCategory.BranchSubCategory): UiBranchCategoryItem.UiBranchSubcategoryItem {
        return UiBranchCategoryItem.UiBranchSubcategoryItem(
            id = domain.id,
            name = TextFormatter.chooseByLocale(domain.nameEnglish, domain.nameArabic),
            isSelected = false
        )
    }
}
