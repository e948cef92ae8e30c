/*
 * Request body for an address update, serialized with kotlinx.serialization; every field defaults
 * to null, so a caller can set just the fields it changes.
 */
package com.zenrara.address.data.remote.dto.updateAddress.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdateAddressRequestDto(
    val name: String? = null,
    val street: String? = null,
    val details: String? = null,
    @SerialName("zip_code") val zipCode: String? = null,
    val province: String? = null,
    val city: String? = null,
    val country: String? = null,
    val location: Location? = null,
    val type: Int? = null
) {

    /**
     * Serialized as a nested object under the location key.
     */
    @Serializable
    data class Location(
        val latitude: Double? = null,
        val longitude: Double? = null
    )

    companion object
}
