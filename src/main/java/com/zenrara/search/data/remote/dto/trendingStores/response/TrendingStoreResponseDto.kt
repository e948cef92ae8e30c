/*
 * Models one trending-store entry as a serializable tree: the entry wraps an optional store, whose
 * industries each list sub-industries. Every field is nullable and defaults to null, so absent
 * keys decode to null instead of failing.
 */
package com.zenrara.search.data.remote.dto.trendingStores.response

import kotlinx.serialization.Serializable

@Serializable
data class TrendingStoreResponseDto(
    val id: Long? = null,
    val name: String? = null,
    val distance: Double? = null,
    val isOpen: Boolean? = null,
    val isExpress: Boolean? = null,
    val store: StoreDto? = null,
) {
    @Serializable
    data class IndustryDto(
        val id: Long? = null,
        val arabicName: String? = null,
        val englishName: String? = null,
        val subIndustries: List<SubIndustryDto>? = null,
    )

    @Serializable
    data class SubIndustryDto(
        val id: Long? = null,
        val arabicName: String? = null,
        val englishName: String? = null,
    )

    /**
     * The store has its own id and name besides the outer entry's.
     */
    @Serializable
    data class StoreDto(
        val id: Long? = null,
        val name: String? = null,
        val logoURL: String? = null,
        val industries: List<IndustryDto>? = null,
        val arabicName: String? = null,
        val englishName: String? = null,
    )
}
