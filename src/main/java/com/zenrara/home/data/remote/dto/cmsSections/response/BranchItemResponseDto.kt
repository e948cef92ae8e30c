/*
 * Describes one branch entry in a CMS section response, with its store nested inside. Every field
 * is nullable and defaults to null, so keys missing from the JSON decode without error.
 */
package com.zenrara.home.data.remote.dto.cmsSections.response

import kotlinx.serialization.Serializable

@Serializable
data class BranchItemResponseDto(
    val distance: Double? = null,
    val id: Long? = null,
    val isOpen: Boolean? = null,
    val isExpress: Boolean? = null,
    val name: String? = null,
    val englishName: String? = null,
    val arabicName: String? = null,
    val store: Store? = null,
) {
    /**
     * Decoded from the branch's store object and likewise all-optional.
     */
    @Serializable
    data class Store(
        val id: Long? = null,
        val logoURL: String? = null,
        val name: String? = null,
        val englishName: String? = null,
        val arabicName: String? = null,
    )
}
