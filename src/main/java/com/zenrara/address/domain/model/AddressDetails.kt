/*
 * Holds one stored address with its owner, postal fields, map location, kind and timestamps, all
 * declared serializable through kotlinx.serialization.
 */
package com.zenrara.address.domain.model

import com.zenrara.location.domain.model.Location
import kotlinx.serialization.Serializable

@Serializable
data class AddressDetails(
    val id: Int,
    val name: String,
    val userId: String,
    val street: String,
    val details: String,
    val zipCode: String,
    val province: String,
    val city: String,
    val country: String,
    val location: Location,
    val type: AddressType,
    val typeStr: String,
    val createdAt: String,
    val updatedAt: String,
    val deletedAt: String,
) {
    /**
     * The constants are encoded by their names by default, so renaming one changes the serialized
     * text.
     */
    @Serializable
    enum class AddressType {
        HOME,
        OFFICE,
        OTHER;
    }
}
