/*
 * Holds one industry group as decoded from JSON: its Arabic and English group names plus its
 * industries, each property defaulting to null when absent.
 */
package com.zenrara.industries.data.remote.dto.groupedIndustries.response

import kotlinx.serialization.Serializable

@Serializable
data class GroupedIndustriesDto(
    val groupArabicName: String? = null,
    val groupEnglishName: String? = null,
    val industries: List<IndustryDto>? = null
){
    /**
     * Each industry entry is nested inside its group, and its id and both names may be null.
     */
    @Serializable
    data class IndustryDto(
        val id: Long? =null,
        val arabicName: String? =null,
        val englishName: String? =null
    )
}
