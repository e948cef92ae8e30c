/*
 * Describes one branch entry decoded from JSON by kotlinx.serialization, with each key mapped
 * through SerialName to the property of the same name.
 */
package com.zenrara.branches.data.remote.dto.getBranch.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable with a null default, so a missing or null key decodes as null instead of
 * failing; deliveryFee is read as a String, not a number.
 */
@Serializable
data class AvailableBranchDto(
    @SerialName("id")
    val id: Long? = null,

    @SerialName("name")
    val name: String? = null,

    @SerialName("arabicName")
    val arabicName: String? = null,

    @SerialName("englishName")
    val englishName: String? = null,

    @SerialName("isOpen")
    val isOpen: Boolean? = null,

    @SerialName("distance")
    val distance: Double? = null,

    @SerialName("deliveryFee")
    val deliveryFee: String? = null,

    @SerialName("acceptsScheduledOrders")
    val acceptsScheduledOrders: Boolean? = null,

    @SerialName("isSelected")
    val isSelected: Boolean? = null
)
