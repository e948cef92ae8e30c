/*
 * Reduces industries to their locale-chosen display names, one per item in input order. An empty
 * list gives an empty list.
 */
package com.zenrara.home.presentation.data

import com.zenrara.core.utilities.TextFormatter
import com.zenrara.industries.domain.model.IndustryDetailsItem

class IndustryListMapper {
    fun toIndustryItems(domain: List<IndustryDetailsItem>): List<String> {
        return domain.map { industry ->
            TextFormatter.chooseByLocale(industry.englishName, industry.arabicName)
        }
    }
}
