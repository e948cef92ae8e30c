/*
 * Serializable request body that maps optional search fields to PascalCase JSON keys, each
 * defaulting to null.
 */
package com.zenrara.search.data.remote.dto.getBranchesFromIds.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetBranchesFromIdsRequestDto(
    @SerialName("SearchKey")
    val searchKeyWord: String? = null,
    @SerialName("Latitude")
    val latitude: Double? = null,
    @SerialName("Longitude")
    val longitude: Double? = null,
    @SerialName("BranchIds")
    val branchIds: List<Long>? = null
)
