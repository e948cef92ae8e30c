/*
 * Builds the display model for one sub-industry. id, parentId and storeId are copied unchanged.
 * description, imagePath and name each pass their English and Arabic variants to
 * TextFormatter.chooseByLocale, so the image path also depends on that choice.
 */
package com.zenrara.industries.presentation.data

import com.zenrara.core.utilities.TextFormatter
import com.zenrara.industries.domain.model.SubIndustriesDetailsItem

class SubIndustriesDetailsMapper {
    fun map(domain: SubIndustriesDetailsItem): UiSubIndustriesDetailsItem {

        return UiSubIndustriesDetailsItem(
            id = domain.id,
            parentId = domain.parentId,
            storeId = domain.storeId,
            description = TextFormatter.chooseByLocale(
                domain.englishDescription,
                domain.arabicDescription
            ),
            imagePath = TextFormatter.chooseByLocale(
                domain.englishImagePath,
                domain.arabicImagePath
            ),
            name = TextFormatter.chooseByLocale(domain.englishName, domain.arabicName)
        )
    }
}
