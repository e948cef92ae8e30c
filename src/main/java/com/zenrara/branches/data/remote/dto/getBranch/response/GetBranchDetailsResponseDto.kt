/*
 * Top-level body of a branch-details response, wrapping the branch details, its category list and
 * a favorite flag.
 */
package com.zenrara.branches.data.remote.dto.getBranch.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON keys here are capitalized, unlike the camelCase keys of the schedule types, and any
 * missing key decodes as null.
 */
@Serializable
data class GetBranchDetailsResponseDto(
    @SerialName("BranchDetails")
    val branchDetails: BranchDetailsResponseDto? = null,
    @SerialName("BranchIndustries")
    val branchIndustries: List<BranchCategoryResponseDto>? = null,
    @SerialName("IsFavoriteBranch")
    val isFavoriteBranch: Boolean? = null
)
