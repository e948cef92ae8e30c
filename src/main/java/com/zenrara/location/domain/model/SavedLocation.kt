package com.zenrara.location.domain.model

import kotlinx.serialization.Serializable

/** The delivery location the user chose, with the address found for it; kept in local storage. */
@Serializable
data class SavedLocation(
    val location: Location,
    val name: String = "",
    val fullAddressText: String = "",
    val street: String = "",
    val city: String = "",
    val province: String = "",
    val country: String = "",
    val zipCode: String = "",
    val details: String = ""
)
