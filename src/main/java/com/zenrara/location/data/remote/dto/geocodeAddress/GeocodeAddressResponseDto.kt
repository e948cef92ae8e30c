/*
 * Mirrors the geocoding reply's JSON: a status and a list of results. Each result has a formatted
 * address, typed address components and a geometry point. Every field is nullable with a null
 * default, so a missing key decodes to null instead of failing.
 */
package com.zenrara.location.data.remote.dto.geocodeAddress

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The geocoding service's answer: the addresses found for a point, best first. */
@Serializable
data class GeocodeAddressResponseDto(
    val results: List<Result>? = null,
    val status: String? = null
) {
    @Serializable
    data class Result(
        @SerialName("formatted_address") val formattedAddress: String? = null,
        @SerialName("address_components") val addressComponents: List<AddressComponent>? = null,
        val geometry: Geometry? = null
    )

    /**
     * types is a list, so one component can carry several types.
     */
    @Serializable
    data class AddressComponent(
        @SerialName("long_name") val longName: String? = null,
        @SerialName("short_name") val shortName: String? = null,
        val types: List<String>? = null
    )

    @Serializable
    data class Geometry(val location: LatLng? = null)

    @Serializable
    data class LatLng(val lat: Double? = null, val lng: Double? = null)
}
