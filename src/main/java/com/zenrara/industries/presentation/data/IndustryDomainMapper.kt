/*
 * Converts a domain industry into its UI model, copying ids and selection as they are and picking
 * each text field through TextFormatter.chooseByLocale from its English and Arabic pair. The
 * mapper keeps no state, so one instance can map any number of items.
 */
package com.zenrara.industries.presentation.data

import com.zenrara.core.utilities.TextFormatter
import com.zenrara.industries.domain.model.IndustryDetailsItem

internal class IndustryDomainMapper {

    fun map(domain: IndustryDetailsItem): UiIndustryDetailsItem {
        return UiIndustryDetailsItem(
            id = domain.id,
            parentId = domain.parentId,
            storeId = domain.storeId,
            description = TextFormatter.chooseByLocale(domain.englishDescription,domain.arabicDescription),
            name = TextFormatter.chooseByLocale(domain.englishName,domain.arabicName),
            imagePath = TextFormatter.chooseByLocale(domain.englishImagePath,domain.arabicImagePath),
            isSelected = domain.isSelected
        )
    }
}
