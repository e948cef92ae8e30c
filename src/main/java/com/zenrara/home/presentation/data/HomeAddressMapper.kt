/*
 * Maps a domain AddressDetails to UiHomeAddressItem and adds a one-line address text built from
 * its non-empty parts.
 */
package com.zenrara.home.presentation.data

import com.zenrara.address.domain.model.AddressDetails

class HomeAddressMapper {

    /**
     * Joins the parts in the order details, street, province, city, country.
     */
    private fun formatFullAddress(details: AddressDetails): String {
        // A part equal to "-" or made only of whitespace counts as missing and is skipped.
        val street = details.street.takeUnless { it == "-" || it.isBlank() }
        val number = details.details.takeUnless { it == "-" || it.isBlank() }
        val province = details.province.takeUnless { it == "-" || it.isBlank() }
        val city = details.city.takeUnless { it == "-" || it.isBlank() }
        val country = details.country.takeUnless { it == "-" || it.isBlank() }

        // A comma is added only once the text is non-empty, so no separator leads. For example,
        // details "12", street "-", province "", city "A" and country "B" give "12, A, B". All
        // parts missing gives "".
        return buildString {
            number?.let { append(it) }
            street?.let { if (isNotEmpty()) append(", "); append(it) }
            province?.let { if (isNotEmpty()) append(", "); append(it) }
            city?.let { if (isNotEmpty()) append(", "); append(it) }
            country?.let { if (isNotEmpty()) append(", "); append(it) }
        }
    }


    /**
     * The numeric id is turned into a String and isSelected always starts false.
     */
    fun toAddressItem(domain: AddressDetails): UiHomeAddressItem = with(domain) {
        UiHomeAddressItem(
            id = id.toString(),
            name = name,
            street = street,
            details = details,
            zipCode = zipCode,
            province = province,
            city = city,
            country = country,
            fullAddressText = formatFullAddress(domain),
            location = location,
            type = type,
            isSelected = false
        )
    }
}
