/*
 * Converts grouped industry categories into UI groups, skipping the first category entirely. Each
 * category name and industry name is picked by locale from its English and Arabic names through
 * TextFormatter.chooseByLocale.
 */
package com.zenrara.branches.presentation.data

import com.zenrara.core.utilities.TextFormatter
import com.zenrara.industries.domain.model.GroupedIndustriesItem

class GroupedIndustriesMapper {
    fun toGroupedIndustries(domain: List<GroupedIndustriesItem>): List<UiGroupedIndustries> {
        // drop(1) discards the first category, which IndustryListMapper reads on its own. An empty
        // or one-item input yields an empty list.
        return domain.drop(1).map { category ->
            UiGroupedIndustries(
                name = TextFormatter.chooseByLocale(category.englishName, category.arabicName),
                industries = category.industries.map {
                    UiIndustryItem(
                        id = it.id,
                        name = TextFormatter.chooseByLocale(
                            it.englishName,
                            it.arabicName
                        )
                    )
                }
            )
        }
    }
}
