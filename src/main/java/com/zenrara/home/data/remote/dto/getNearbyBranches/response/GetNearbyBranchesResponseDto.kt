/*
 * Models one nearby branch for kotlinx.serialization decoding, with its store nested inside;
 * because every property defaults to null, a missing key decodes as null instead of failing.
 */
package com.zenrara.home.data.remote.dto.getNearbyBranches.response

import kotlinx.serialization.Serializable

@Serializable
data class GetNearbyBranchesResponseDto(
    val id: Long? = null,
    val name: String? = null,
    val englishName: String? = null,
    val arabicName: String? = null,
    val distance: Double? = null,
    val isOpen: Boolean? = null,
    val isExpress: Boolean? = null,
    val store: StoreDto? = null
) {
    /**
     * Store record read from a branch's store key; when that key is absent, the outer store
     * property stays null.
     */
    @Serializable
    data class StoreDto(
        val id: Long? = null,
        val name: String? = null,
        val englishName: String? = null,
        val arabicName: String? = null,
        val logoURL: String? = null
    )
}
