package com.zenrara.location.domain.model

import kotlinx.serialization.Serializable

/** The country the user's location lies in, as the backend locates it; kept in local storage. */
@Serializable
data class Country(
    val id: Int,
    val arabicName: String,
    val englishName: String,
    val currencyCode: String
)
