/*
 * Turns an address response DTO from the backend into the domain AddressDetails model, and every
 * null in the DTO is replaced by a placeholder. Text fields fall back to "-", and the id and both
 * coordinates fall back to Int.MIN_VALUE. The integer type code becomes an AddressType enum.
 */
package com.zenrara.address.domain.mapper

import com.zenrara.address.data.remote.dto.getAddress.AddressDetailsResponseDto
import com.zenrara.address.domain.model.AddressDetails
import com.zenrara.location.domain.model.Location

/**
 * Mapper for creating Address response
 *
 */
class CreateAddressResponseMapper {
    /**
     * Map the API DTO to a domain address model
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
                    // Only 1 and 2 are recognised here, and 3, null and any unknown code all
                    // become OTHER. A null type in a response therefore reads as OTHER, while a
                    // null type in a request is sent as 1 and so comes back as HOME.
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
