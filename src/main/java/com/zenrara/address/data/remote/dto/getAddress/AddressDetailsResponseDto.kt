/*
 * Decodes an address from the server. Each field defaults to null, so missing keys still decode.
 * Only zip_code has a renamed key, so userId and the date fields are expected in camelCase.
 */
package com.zenrara.address.data.remote.dto.getAddress

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A saved address as the server returns it (list, one address, a created one). */
@Serializable
data class AddressDetailsResponseDto(
    val id: Int? = null,
    val name: String? = null,
    val userId: String? = null,
    val street: String? = null,
    val details: String? = null,
    @SerialName("zip_code") val zipCode: String? = null,
    val province: String? = null,
    val city: String? = null,
    val country: String? = null,
    val coordinates: Coordinates? = null,
    val type: Int? = null,
    val typeStr: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val deletedAt: String? = null,
) {
    /**
     * Coordinates arrive as latitude and longitude, not the lat and lng that CreateAddressRequest
     * sends.
     */
    @Serializable
    data class Coordinates(val latitude: Double? = null, val longitude: Double? = null)
}
