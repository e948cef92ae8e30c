/*
 * Turns domain branches into display rows, pairing each English text with its Arabic one through
 * chooseByLocale and rendering distance and industries as ready-made strings.
 */
package com.zenrara.search.presentation.data

import com.zenrara.core.utilities.TextFormatter.Companion.chooseByLocale
import com.zenrara.search.domain.model.Branch

class BranchMapper {
    /**
     * Only the first two industries are used, joined by " • ", so industries A, B, C become "A •
     * B". Distance is the raw number, a space, then the unit picked from "km" and "كم", so 2.5
     * gives "2.5 km". Both name and storeName come from storeName, and isPrime is left at its
     * default.
     */
    fun toBranchItems(domain: List<Branch>): List<UiBranchItem> {
        // The English label is always the first argument of chooseByLocale and the Arabic one the second,
        // matching the other mappers.
        return domain.map { branch ->
            UiBranchItem(
                id = branch.id,
                name = branch.storeName,
                logoURL = branch.logoURL,
                distance = "${branch.distance} ${chooseByLocale("km", "كم")}",
                isOpen = branch.isOpen,
                isExpress = branch.isExpress,
                storeId = branch.storeId,
                storeName = branch.storeName,
                industries = chooseByLocale(
                    branch.industries
                        .take(2)
                        .joinToString(" • ") { it.toSecondLabel() },
                    branch.industries
                        .take(2)
                        .joinToString(" • ") { it.toFirstLabel() }
                )
            )
        }
    }

    /**
     * Supplies arabicName, which is passed as the second chooseByLocale argument.
     */
    private fun Branch.Industry.toFirstLabel() = arabicName

    /**
     * Supplies englishName, which is passed as the first chooseByLocale argument.
     */
    private fun Branch.Industry.toSecondLabel() = englishName
}
