/*
 * Carries longitude, then latitude, plus a city name for finding nearby branches.
 */
package com.zenrara.home.domain.model

data class NearbyBranchesRequest(
    val longitude: Double,
    val latitude: Double,
    val city: String,
)
