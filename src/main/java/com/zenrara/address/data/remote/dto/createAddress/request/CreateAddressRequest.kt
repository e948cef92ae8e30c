/*
 * Request body for saving a new address. Every field is nullable with a null default, and only
 * zip_code has a renamed JSON key.
 */
package com.zenrara.address.data.remote.dto.createAddress.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Body of POST /users/addresses; the type is 1 = home, 2 = office, 3 = other. */
@Serializable
data class CreateAddressRequest(
    val name: String? = null,
    val street: String? = null,
    val details: String? = null,
    @SerialName("zip_code") val zipCode: String? = null,
    val province: String? = null,
    val city: String? = null,
    val country: String? = null,
    val coordinates: Coordinates? = null,
    val type: Int? = null,
) {
    /**
     * Sent as lat and lng, whereas responses use latitude and longitude.
     */
    @Serializable
    data class Coordinates(val lat: Double? = null, val lng: Double? = null)
}
