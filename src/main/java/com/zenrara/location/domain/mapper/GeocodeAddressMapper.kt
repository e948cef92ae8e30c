/*
 * Turns a geocoding response into a GeocodedAddress, using only its first result. Each address
 * part is the longName of the first component whose types list contains the matching tag. A
 * missing result, component list or tag leaves that part null.
 */
package com.zenrara.location.domain.mapper

import com.zenrara.location.data.remote.dto.geocodeAddress.GeocodeAddressResponseDto
import com.zenrara.location.domain.model.GeocodedAddress

internal class GeocodeAddressMapper {
    fun map(apiDTO: GeocodeAddressResponseDto): GeocodedAddress {
        // Any later results are ignored. With no results, the formatted address becomes empty and
        // every part below falls back to its default.
        val firstResult = apiDTO.results?.firstOrNull()
        val formattedAddress = firstResult?.formattedAddress.orEmpty()
        val building = firstResult?.addressComponents?.find { component ->
            component.types?.contains("street_number") == true
        }?.longName
        val street = firstResult?.addressComponents?.find { component ->
            component.types?.contains("route") == true
        }?.longName
        val area = firstResult?.addressComponents?.find { component ->
            component.types?.contains("sublocality") == true
        }?.longName
        // A component tagged locality or administrative_area_level_2 both count. Whichever comes
        // first in the list is used, so locality is not preferred.
        val city = firstResult?.addressComponents?.find { component ->
            component.types?.contains("locality") == true ||
            component.types?.contains("administrative_area_level_2") == true
        }?.longName
        val state = firstResult?.addressComponents?.find { component ->
            component.types?.contains("administrative_area_level_1") == true
        }?.longName
        val country = firstResult?.addressComponents?.find { component ->
            component.types?.contains("country") == true
        }?.longName
        val postalCode = firstResult?.addressComponents?.find { component ->
            component.types?.contains("postal_code") == true
        }?.longName
        // Missing coordinates become 0.0, so an empty response yields latitude 0.0 and longitude
        // 0.0 rather than null.
        val lat = firstResult?.geometry?.location?.lat ?: 0.0
        val lng = firstResult?.geometry?.location?.lng ?: 0.0

        return GeocodedAddress(
            formattedAddress = formattedAddress,
            building = building,
            street = street,
            area = area,
            city = city,
            state = state,
            country = country,
            postalCode = postalCode,
            latitude = lat,
            longitude = lng
        )
    }
}
