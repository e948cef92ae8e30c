/*
 * Maps an address response DTO to AddressDetails with the same field-by-field rules as
 * CreateAddressResponseMapper. Null text becomes "-", a null id becomes Int.MIN_VALUE, and the
 * integer type code becomes an enum.
 */
package com.zenrara.address.domain.mapper

import com.zenrara.address.data.remote.dto.getAddress.AddressDetailsResponseDto
import com.zenrara.address.domain.model.AddressDetails
import com.zenrara.location.domain.model.Location

/**
 * Holds no state, so one instance can map any number of responses in any order.
 */
class GetAddressMapper {
    /**
     * Empty strings become "-" only where takeUnless is used. Name and the user and date fields
     * keep "" and replace only null.
     */
    fun map(apiDTO: AddressDetailsResponseDto): AddressDetails =
        AddressDetails(
            id = apiDTO.id ?: Int.MIN_VALUE,
            street = apiDTO.street.takeUnless { it.isNullOrEmpty() } ?: "-",
            name = apiDTO.name ?: "-",
            details = apiDTO.details.takeUnless { it.isNullOrEmpty() } ?: "-",
            zipCode = apiDTO.zipCode.takeUnless { it.isNullOrEmpty() } ?: "-",
            province = apiDTO.province.takeUnless { it.isNullOrEmpty() } ?: "-",
            city = apiDTO.city.takeUnless { it.isNullOrEmpty() } ?: "-",
            country = apiDTO.country.takeUnless { it.isNullOrEmpty() } ?: "-",

            location =
                Location(
                    latitude = apiDTO.coordinates?.latitude ?: Int.MIN_VALUE.toDouble(),
                    longitude = apiDTO.coordinates?.longitude ?: Int.MIN_VALUE.toDouble(),
                ),


            type =
                when (apiDTO.type) {
                    // A missing coordinates object gives latitude and longitude of -2147483648.0
                    // each. That is far outside the valid -90 to 90 and -180 to 180 ranges, so no
                    // real point has it. Type 1 gives HOME and 2 gives OFFICE, while 3, null or
                    // for example 7 give OTHER.
                    1 -> AddressDetails.AddressType.HOME
                    2 -> AddressDetails.AddressType.OFFICE
                    else -> AddressDetails.AddressType.OTHER
                },
            userId = apiDTO.userId ?: "-",
            typeStr = apiDTO.typeStr ?: "-",
            createdAt = apiDTO.createdAt ?: "-",
            updatedAt = apiDTO.updatedAt ?: "-",
            deletedAt = apiDTO.deletedAt ?: "-",

        )

}
