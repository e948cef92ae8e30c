/*
 * Converts domain address requests into the network DTOs for creating and updating an address.
 * Both functions copy the text fields unchanged, wrap the optional location in a coordinates
 * object and turn the address type enum into the backend's integer code using the same table.
 */
package com.zenrara.address.domain.mapper

import com.zenrara.address.data.remote.dto.createAddress.request.CreateAddressRequest
import com.zenrara.address.data.remote.dto.updateAddress.request.UpdateAddressRequestDto
import com.zenrara.address.domain.model.AddressDetails
import com.zenrara.address.domain.model.CreateAddressRequest as AddressModel
import com.zenrara.address.domain.model.UpdateAddressRequest

/**
 * To backend "type" convention: 1=home,2=office,3=other; a missing type is sent as 1
 */
fun AddressModel.toCreateRequest(): CreateAddressRequest {
    // The coordinates object is always built. When location is null, lat and lng are both null
    // inside it rather than the object being left out.
    val coordinates =
        CreateAddressRequest.Coordinates(
            lat = this.location?.latitude,
            lng = this.location?.longitude,
        )

    val typeInt =
        when (this.type) {
            AddressDetails.AddressType.HOME -> 1
            AddressDetails.AddressType.OFFICE -> 2
            AddressDetails.AddressType.OTHER -> 3
            else -> 1
        }

    return CreateAddressRequest(
        name = this.name,
        street = this.street,
        details = this.details,
        zipCode = this.zipCode,
        province = this.province,
        city = this.city,
        country = this.country,
        coordinates = coordinates,
        type = typeInt,
    )
}

/**
 * Works like toCreateRequest, but the update DTO nests latitude and longitude in a Location object
 * and puts it in the location field.
 */
fun UpdateAddressRequest.toUpdateRequest(): UpdateAddressRequestDto {
    val coordinates =
        UpdateAddressRequestDto.Location(
            latitude = this.location?.latitude,
            longitude = this.location?.longitude,
        )

    // Keep this table in step with toCreateRequest and with the response mappers. Those read 1 and
    // 2 back as HOME and OFFICE, and map 3 and every other code to OTHER.
    val typeInt =
        when (this.type) {
            AddressDetails.AddressType.HOME -> 1
            AddressDetails.AddressType.OFFICE -> 2
            AddressDetails.AddressType.OTHER -> 3
            else -> 1
        }

    return UpdateAddressRequestDto(
        name = this.name,
        street = this.street,
        details = this.details,
        zipCode = this.zipCode,
        province = this.province,
        city = this.city,
        country = this.country,
        location = coordinates,
        type = typeInt,
    )
}
