/*
 * Holds a locate response decoded by kotlinx.serialization; each field defaults to null, so
 * missing keys still decode.
 */
package com.zenrara.location.data.remote.dto.locate

import kotlinx.serialization.Serializable

@Serializable
internal data class LocateResponseDto(
    val id: Int? = null,
    val arabicCountryName: String? = null,
    val englishCountryName: String? = null,
    val currencyCode: String? = null
)
