package com.zenrara.search.presentation.data

import com.zenrara.core.utilities.TextFormatter.Companion.chooseByLocale
import com.zenrara.search.domain.model.Branch2

class BranchMapper {
    fun toBranchItems(domain: List<Branch2>): List<UiBranchItem> {
        // The English label is always the receiver of localize and the Arabic one its argument,
        // matching the other mappers.
        return domain.map { branch ->
            UiBranchItem(
                id = branch.id,
                name = branch.storeName,
                logoURL = branch.logoURL,
                distance = "${branch.distance} ${"km".localize("كم")}",
                isOpen = branch.isOpen,
                isExpress = branch.isExpress,
                storeId = branch.storeId,
                storeName = branch.storeName,
                industries = branch.industries
                    .take(2)
                    .joinToString(" • ") { it.toSecondLabel() }
                    .localize(
                        arabic = branch.industries
                            .take(2)
                            .joinToString(" • ") { it.toFirstLabel() }
                    )
            )
        }
    }

    private fun Branch2.Industry.toFirstLabel() = arabicName

    private fun Branch2.Industry.toSecondLabel() = englishName
}
