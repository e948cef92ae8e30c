/*
 * Builds the create-order screen's UiDeliveryAddressItem from an AddressDetails. It copies the raw
 * fields, converts the address type into CreateOrderAddressType, and adds a single-line
 * fullAddressText. That text lists details, street, province, city and country in that order;
 * zipCode and name are left out.
 */
package com.zenrara.orders.presentation.customer.createOrder.data

import com.zenrara.address.domain.model.AddressDetails

class DeliveryAddressMapper {

    // Joins the filled-in address parts with ", ", skipping blank values and "-" placeholders.
    private fun formatAddress(domain: AddressDetails): String {
        // A separator is added only after some text exists, so the result never starts with a
        // comma. For example, details "Flat 3", street "-" and city "Main Town" give "Flat 3, Main
        // Town". If every part is blank or "-", the result is an empty string.
        var addressFullText = ""
        if (domain.details != "-" && domain.details.isNotBlank()) {
            if (addressFullText.isNotEmpty())
                addressFullText += ", "
            addressFullText += domain.details
        }
        if (domain.street != "-" && domain.street.isNotBlank()) {
            if (addressFullText.isNotEmpty())
                addressFullText += ", "
            addressFullText += domain.street
        }
        if (domain.province != "-" && domain.province.isNotBlank()) {
            if (addressFullText.isNotEmpty())
                addressFullText += ", "
            addressFullText += domain.province
        }
        if (domain.city != "-" && domain.city.isNotBlank()) {
            if (addressFullText.isNotEmpty())
                addressFullText += ", "
            addressFullText += domain.city
        }
        if (domain.country != "-" && domain.country.isNotBlank()) {
            if (addressFullText.isNotEmpty())
                addressFullText += ", "
            addressFullText += domain.country
        }
        return addressFullText
    }

    /**
     * The numeric id becomes a string. isSelected always starts false, so any selection has to be
     * applied after mapping.
     */
    fun toDeliveryAddressItem(domain: AddressDetails): UiDeliveryAddressItem {
        return UiDeliveryAddressItem(
            id = domain.id.toString(),
            name = domain.name,
            userId = domain.userId,
            street = domain.street,
            details = domain.details,
            zipCode = domain.zipCode,
            province = domain.province,
            city = domain.city,
            country = domain.country,
            fullAddressText = formatAddress(domain),
            location = domain.location,
            type = when (domain.type) {
                // Each domain address type maps one-to-one onto the same-named create-order type.
                // The when is exhaustive, so a new domain type must be added here.
                AddressDetails.AddressType.OFFICE -> CreateOrderAddressType.OFFICE
                AddressDetails.AddressType.HOME -> CreateOrderAddressType.HOME
                AddressDetails.AddressType.OTHER -> CreateOrderAddressType.OTHER
            },
            typeStr = domain.typeStr,
            createdAt = domain.createdAt,
            updatedAt = domain.updatedAt,
            isSelected = false,
        )
    }
}
