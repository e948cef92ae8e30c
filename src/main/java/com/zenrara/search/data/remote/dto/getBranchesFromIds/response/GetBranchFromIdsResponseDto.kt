/*
 * Models one branch record decoded from JSON with kotlinx.serialization, nesting a store, its
 * industries and their sub-industries.
 */
package com.zenrara.search.data.remote.dto.getBranchesFromIds.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a key missing from the JSON decodes to null rather than
 * failing; callers must null-check each field.
 */
@Serializable
data class GetBranchFromIdsResponseDto(
    @SerialName("id")
    val id: Long? = null,
    @SerialName("name")
    val name: String? = null,
    @SerialName("distance")
    val distance: Double? = null,
    @SerialName("isOpen")
    val isOpen: Boolean? = null,
    @SerialName("isExpress")
    val isExpress: Boolean? = null,
    @SerialName("store")
    val store: StoreDto? = null

) {
    /**
     * A null industries list means the key was absent, which differs from an empty list.
     */
    @Serializable
    data class StoreDto(
        @SerialName("id")
        val id: Long? = null,
        @SerialName("name")
        val name: String? = null,
        @SerialName("logoURL")
        val logoURL: String? = null,
        @SerialName("industries")
        val industries: List<IndustryDto>? = null

    )

    /**
     * Arabic and English names are separate fields, and either may be null.
     */
    @Serializable
    data class IndustryDto(
        @SerialName("id")
        val id: Long? = null,
        @SerialName("arabicName")
        val arabicName: String? = null,
        @SerialName("englishName")
        val englishName: String? = null,
        @SerialName("subIndustries")
        val subIndustries: List<SubIndustryDto>? = null
    )

    /**
     * This is the deepest level and has no further nesting.
     */
    @Serializable
    data class SubIndustryDto(
        @SerialName("id")
        val id: Long? = null,
        @SerialName("arabicName")
        val arabicName: String? = null,
        @SerialName("englishName")
        val englishName: String? = null
    )
}
