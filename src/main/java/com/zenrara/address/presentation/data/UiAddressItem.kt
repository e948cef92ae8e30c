package com.zenrara.address.presentation.data

import com.zenrara.address.domain.model.AddressDetails
import com.zenrara.location.domain.model.Location
import kotlinx.serialization.Serializable

/**
 * Serializable, so Location and AddressDetails.AddressType must be serializable too. The id is
 * stored as a String.
 */
@Serializable
data class UiAddressItem(
    val id: String,
    val name: String,
    val userId: String,
    val street: String,
    val details: String,
    val zipCode: String,
    val province: String,
    val city: String,
    val country: String,
    val fullAddressText: String,
    val location: Location,
    val type: AddressDetails.AddressType,
    val typeStr: String,
    val createdAt: String,
    val updatedAt: String
)
