/*
 * Flattens only the first grouped category into a plain list of UI industry items with
 * locale-chosen names. Later categories are ignored, and an empty input gives an empty list.
 */
package com.zenrara.branches.presentation.data

import com.zenrara.core.utilities.TextFormatter
import com.zenrara.industries.domain.model.GroupedIndustriesItem

class IndustryListMapper {
    fun toGroupedUi(domain: List<GroupedIndustriesItem>): List<UiIndustryItem> {
        return domain.firstOrNull()?.let { first ->
            first.industries.map {
                UiIndustryItem(
                    id = it.id,
                    name = TextFormatter.chooseByLocale(it.englishName, it.arabicName)
                )
            }
        } ?: emptyList()
    }
}
