/*
 * Serializable restaurant record; every field defaults to null, so a payload may omit any of them.
 */
package net.fendevik.feature.coupons.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class RestaurantDto(
    val countryCode: String? = null,
    val logo: String? = null,
    val nameAr: String? = null,
    val nameEn: String? = null,
    val restaurantId: Int? = null,
    val restaurantName: String? = null
)
