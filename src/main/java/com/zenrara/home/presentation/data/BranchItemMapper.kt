/*
 * Builds a display-ready branch from a domain Branch, using TextFormatter.chooseByLocale to pick
 * the English or Arabic name and store name.
 */
package com.zenrara.home.presentation.data

import com.zenrara.core.utilities.TextFormatter
import com.zenrara.home.domain.model.Branch

class BranchItemMapper {

    /**
     * Distance becomes text with a unit chosen the same way, so 2.5 turns into "2.5 km" when the
     * English unit is picked.
     */
    fun toBranchItem(domain: Branch): UiBranchItem = with(domain) {
        UiBranchItem(
            id = id,
            name = TextFormatter.chooseByLocale(englishName, arabicName),
            logoURL = logoURL,
            distance = "$distance " + TextFormatter.chooseByLocale("km", "كم"),
            isOpen = isOpen,
            isExpress = isExpress,
            storeId = storeId,
            storeName = TextFormatter.chooseByLocale(storeEnglishName, storeArabicName)
        )
    }
}
