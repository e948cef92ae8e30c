package com.zenrara.location.domain.model

import kotlinx.serialization.Serializable

/** A point on the map. */
@Serializable
data class Location(
    val latitude: Double,
    val longitude: Double
)
