/*
 * Holds one restaurant's id, country code, logo and three name fields.
 */
package net.fendevik.feature.coupons.presentation.data

data class Restaurant(
    val countryCode: String,
    val logo: String,
    val nameAr: String,
    val nameEn: String,
    val restaurantId: Int,
    val restaurantName: String
)
