/*
 * Converts a grouped-industries DTO into a GroupedIndustriesItem, replacing every null with a
 * fallback so later code needs no null checks.
 */
package com.zenrara.industries.domain.mapper

import com.zenrara.industries.data.remote.dto.groupedIndustries.response.GroupedIndustriesDto
import com.zenrara.industries.domain.model.GroupedIndustriesItem

class GroupedIndustriesMapper {
    fun map(apiDTO: GroupedIndustriesDto): GroupedIndustriesItem {
        // A null industries list becomes an empty list. A missing industry id becomes
        // Long.MIN_VALUE, and any missing name becomes "-".
        return GroupedIndustriesItem(
            arabicName = apiDTO.groupArabicName ?: "-",
            englishName = apiDTO.groupEnglishName ?: "-",

            industries = apiDTO.industries?.map { industriesDTO ->
                GroupedIndustriesItem.Industry(
                    id = industriesDTO.id ?: Long.MIN_VALUE,
                    arabicName = industriesDTO.arabicName ?: "-",
                    englishName = industriesDTO.englishName ?: "-")
            } ?: emptyList()
        )
    }
}
