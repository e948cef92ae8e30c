/*
 * Converts a domain branch list entry into the display model for a branch list row. Distance gets
 * a locale-chosen unit, industries become one localized text line, and the order types become two
 * flags. isPrime is always set to false.
 */
package com.zenrara.branches.presentation.data

import com.zenrara.branches.domain.model.Branch
import com.zenrara.branches.domain.model.BranchListItem
import com.zenrara.core.utilities.TextFormatter

class BranchListItemMapper {
    /**
     * Only the first two industries are shown, joined by " • ", so an empty list gives an empty
     * string. For example, a distance of 2.5 becomes "2.5 km" in English.
     */
    fun toListItem(domain: BranchListItem): UiBranchListItem = UiBranchListItem(
        id = domain.id,
        name = domain.name,
        logoURL = domain.logoURL,
        distance = "${domain.distance} ${TextFormatter.chooseByLocale("km", "كم")}",
        isOpen = domain.isOpen,
        isExpress = domain.isExpress,
        storeId = domain.storeId,
        storeName = domain.storeName,
        isPrime = false,
        industries = TextFormatter.chooseByLocale(
            valueEn = domain.industries.take(2).joinToString(" • ") { it.englishName },
            valueAr = domain.industries.take(2).joinToString(" • ") { it.arabicName }
        ),
        isGlobalShipping = domain.orderTypes.any { it == Branch.OrderType.OrderType.GLOBAL },
        isGiftBranch = domain.orderTypes.any { it == Branch.OrderType.OrderType.GIFT },
    )
}
