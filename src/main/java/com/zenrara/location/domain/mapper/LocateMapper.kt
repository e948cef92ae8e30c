package com.zenrara.location.domain.mapper

import com.zenrara.location.data.remote.dto.locate.LocateResponseDto
import com.zenrara.location.domain.model.Country

/**
 * Every null field becomes 0 or an empty string, so a Country from an empty response looks the
 * same as one whose fields really were 0 or blank.
 */
internal class LocateMapper {
    /**
     * Maps the network response DTO to the domain model Country.
     * Handles potential nulls from the API and provides defaults.
     */
    fun map(apiDTO: LocateResponseDto): Country {
        // Default to 0 for the ID and to empty strings for the names when they are null
        return Country(
            id = apiDTO.id ?: 0,
            arabicName = apiDTO.arabicCountryName ?: "",
            englishName = apiDTO.englishCountryName ?: "",
            currencyCode = apiDTO.currencyCode ?: ""
        )
    }
}
