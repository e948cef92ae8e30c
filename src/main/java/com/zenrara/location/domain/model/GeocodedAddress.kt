package com.zenrara.location.domain.model

/** The address found for a point; the parts the geocoder did not give are null. */
data class GeocodedAddress(
    val formattedAddress: String,
    val building: String?,
    val street: String?,
    val area: String?,
    val city: String?,
    val state: String?,
    val country: String?,
    val postalCode: String?,
    val latitude: Double,
    val longitude: Double
)
