/*
 * Maps each sub-industry domain item to a UiSubCategory, keeping its id and choosing its name
 * through TextFormatter.chooseByLocale. The output keeps the input's order and size.
 */
package com.zenrara.industries.presentation.data

import com.zenrara.core.utilities.TextFormatter
import com.zenrara.industries.domain.model.SubIndustriesDetailsItem
import com.zenrara.industries.presentation.category.UiSubCategory

class SubIndustriesCategoryMapper {
    fun map(domain: List<SubIndustriesDetailsItem>) =
        domain.map {
            UiSubCategory(
                id = it.id,
                name = TextFormatter.chooseByLocale(
                    valueEn = it.englishName,
                    valueAr = it.arabicName
                )
            )
        }

}
