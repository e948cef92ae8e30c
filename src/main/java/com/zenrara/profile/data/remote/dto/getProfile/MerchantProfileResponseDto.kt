/*
 * Describes a merchant profile payload for kotlinx.serialization, with nested types for
 * timestamps, name parts and branch ownership; every property is nullable and defaults to null, so
 * absent keys decode as null instead of failing.
 */
package com.zenrara.profile.data.remote.dto.getProfile

import kotlinx.serialization.Serializable

@Serializable
data class MerchantProfileResponseDto(
    val active: Boolean? = null,
    val authorities: List<String>? = null,
    val brands: List<String>? = null,
    val email: String? = null,
    val id: String? = null,
    val meta: Meta? = null,
    val mobile: String? = null,
    val name: Name? = null,
    val ownedBranches: OwnedBranches? = null,
    val userName: String? = null,
    val profileImage: String? = null
) {
    /**
     * Timestamps stay as raw strings; no date parsing happens here.
     */
    @Serializable
    data class Meta(
        val createdAt: String? = null,
        val lastModified: String? = null
    )

    @Serializable
    data class Name(
        val firstName: String? = null,
        val lastName: String? = null
    )

    @Serializable
    data class OwnedBranches(
        val branches: List<String>? = null,
        val hasAllBranches: Boolean? = null
    )
}
