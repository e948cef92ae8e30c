/*
 * Request body carrying gift recipient and delivery details: an acceptance status code, recipient
 * name and mobile number, a schedule string and an optional nested address. Every property is
 * nullable and defaults to null, so callers set only the values they have.
 */
package com.zenrara.orders.data.remote.dto.customer.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Kotlin names differ from the wire keys. For example, phoneNumber is serialized as
 * RecipientMobileNo, so renaming a property leaves the JSON unchanged.
 */
@Serializable
data class GiftMissingInfoRequestDto(
    @SerialName("GiftAcceptanceStatus")
    val giftAcceptanceStatus: Int? = null,
    @SerialName("RecipientMobileNo")
    val phoneNumber: String? = null,
    @SerialName("RecipientName")
    val recipientName: String? = null,
    @SerialName("OrderScheduledOn")
    val orderScheduledOn: String? = null,
    @SerialName("OrderAddress")
    val orderAddress: OrderAddress? = null
) {
    /**
     * The nested address uses the same PascalCase keys. Coordinates are Doubles and every other
     * field is free text.
     */
    @Serializable
    data class OrderAddress(
        @SerialName("City")
        val city: String? = null,
        @SerialName("Country")
        val country: String? = null,
        @SerialName("Details")
        val details: String? = null,
        @SerialName("Latitude")
        val latitude: Double? = null,
        @SerialName("Longitude")
        val longitude: Double? = null,
        @SerialName("Name")
        val name: String? = null,
        @SerialName("Province")
        val province: String? = null,
        @SerialName("Street")
        val street: String? = null,
        @SerialName("ZipCode")
        val zipCode: String? = null
    )
}
