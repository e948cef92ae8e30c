/*
 * Merchant account data, with nested records for timestamps, name parts and branch ownership; no
 * field is nullable, so each must be supplied when building one.
 */
package com.zenrara.profile.domain.model

data class MerchantProfileResponse(
    val active: Boolean,
    val authorities: List<String>,
    val brands: List<String>,
    val email: String,
    val id: String,
    val meta: Meta,
    val mobile: String,
    val name: Name,
    val ownedBranches: OwnedBranches,
    val userName: String,
    val profileImage: String
) {
    /**
     * Both timestamps stay raw strings, with no date parsing in this class.
     */
    data class Meta(
        val createdAt: String,
        val lastModified: String
    )

    data class Name(
        val firstName: String,
        val lastName: String
    )

    /**
     * The hasAllBranches flag sits beside the branch list, and nothing here keeps the two
     * consistent.
     */
    data class OwnedBranches(
        val branches: List<String>,
        val hasAllBranches: Boolean
    )
}
