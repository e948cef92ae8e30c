/*
 * Carries the fields for creating an address; each is nullable and defaults to null, so callers
 * may set any subset.
 */
package com.zenrara.address.domain.model

import com.zenrara.location.domain.model.Location

data class CreateAddressRequest(
    val name: String? = null,
    val street: String? = null,
    val details: String? = null,
    val zipCode: String? = null,
    val province: String? = null,
    val city: String? = null,
    val country: String? = null,
    val location: Location? = null,
    val type: AddressDetails.AddressType? = null
)
