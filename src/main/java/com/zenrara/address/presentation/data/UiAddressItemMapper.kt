/*
 * Converts a domain AddressDetails into the serializable UiAddressItem. It copies each field
 * across, turns the id into a String and adds one derived line of address text. The private text
 * builder is called only from toUiAddressItem, and the class holds no state, so calls need no set
 * order.
 */
package com.zenrara.address.presentation.data

import com.zenrara.address.domain.model.AddressDetails

class UiAddressItemMapper {

    // Joins the filled-in address parts with ", ", skipping blank parts and "-" placeholders.
    private fun buildFullAddressText(details: AddressDetails): String {
        // Part order is details, street, province, city, country, and zipCode is left out.
        // Starting empty means the first kept part gets no leading separator. For example, "-",
        // "Main St", "", "Springfield" and "Freedonia" give "Main St, Springfield, Freedonia". If
        // every part is blank or "-", the result is an empty string.
        var fullAddress = ""
        if (details.details != "-" && details.details.isNotBlank()) {
            fullAddress += if (fullAddress.isNotEmpty()) ", " else ""
            fullAddress += details.details
        }
        if (details.street != "-" && details.street.isNotBlank()) {
            fullAddress += if (fullAddress.isNotEmpty()) ", " else ""
            fullAddress += details.street
        }
        if (details.province != "-" && details.province.isNotBlank()) {
            fullAddress += if (fullAddress.isNotEmpty()) ", " else ""
            fullAddress += details.province
        }
        if (details.city != "-" && details.city.isNotBlank()) {
            fullAddress += if (fullAddress.isNotEmpty()) ", " else ""
            fullAddress += details.city
        }
        if (details.country != "-" && details.country.isNotBlank()) {
            fullAddress += if (fullAddress.isNotEmpty()) ", " else ""
            fullAddress += details.country
        }
        return fullAddress
    }

    /**
     * The id goes through toString() because UiAddressItem stores it as a String. Every other
     * field is copied unchanged.
     */
    fun toUiAddressItem(
        domain: AddressDetails
    ): UiAddressItem =
        UiAddressItem(
            id = domain.id.toString(),
            street = domain.street,
            details = domain.details,
            zipCode = domain.zipCode,
            province = domain.province,
            city = domain.city,
            country = domain.country,
            fullAddressText = buildFullAddressText(details = domain),
            userId = domain.userId,
            name = domain.name,
            location = domain.location,
            type = domain.type,
            typeStr = domain.typeStr,
            createdAt = domain.createdAt,
            updatedAt = domain.updatedAt
        )
}
