/*
 * Describes one nearby branch as decoded by kotlinx.serialization, nesting a store, its industries
 * and their sub-industries. Every field is nullable with a null default, so a missing key decodes
 * to null instead of failing.
 */
package com.zenrara.branches.data.remote.dto.getBranches.response

import kotlinx.serialization.Serializable

@Serializable
data class GetNearbyBranchesResponseDto(
    val id: Long? = null,
    val name: String? = null,
    val distance: Double? = null,
    val isOpen: Boolean? = null,
    val isExpress: Boolean? = null,
    val store: StoreDto? = null,
    val orderTypes: List<Int>? = null
) {
    /**
     * Reached only through StoreDto.industries, and each one carries both Arabic and English
     * names.
     */
    @Serializable
    data class IndustryDto(
        val id: Long? = null,
        val arabicName: String? = null,
        val englishName: String? = null,
        val subIndustries: List<SubIndustryDto>? = null
    )
    @Serializable
    data class StoreDto(
        val id: Long? = null,
        val name: String? = null,
        val logoURL: String? = null,
        val industries: List<IndustryDto>? = null
    )
    @Serializable
    data class SubIndustryDto(
        val id: Long? = null,
        val arabicName: String? = null,
        val englishName: String? = null
    )
}
