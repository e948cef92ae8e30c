/*
 * Flattens grouped industries into one list of category items, each holding an id and a name
 * picked by chooseByLocale.
 */
package com.zenrara.search.presentation.data

import com.zenrara.core.utilities.TextFormatter.Companion.chooseByLocale
import com.zenrara.industries.domain.model.GroupedIndustriesItem

class CategoryMapper {
    fun toCategoryItems(domain: List<GroupedIndustriesItem>): List<UiCategoryItem> {
        // Groups keep their order and so do the industries inside them. Empty groups add nothing,
        // and duplicate ids across groups are kept.
        return domain.flatMap { it.industries }
            .map {
                UiCategoryItem(
                    id = it.id,
                    name = chooseByLocale(it.englishName, it.arabicName)
                )
            }

    }
}
