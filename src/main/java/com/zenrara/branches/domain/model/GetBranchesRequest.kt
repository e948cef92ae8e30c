/*
 * Paged branch query by coordinates, city and search text, with optional industry and order-type
 * filters.
 */
package com.zenrara.branches.domain.model

data class GetBranchesRequest(
    val longitude: Double,
    val latitude: Double,
    val city: String,
    val searchText: String,
    val page: Int,
    val industryId: Long?,
    val orderTypeId: Int?,
)
