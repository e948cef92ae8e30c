package net.fendevik.feature.coupons

/**
 * @param countryCode    The country code of domainRestaurant specific country
 * @param logo           The logo path of the domainRestaurant
 * @param nameAr         The domainRestaurant name in Arabic language
 * @param nameEn         The domainRestaurant name in English language
 * @param restaurantId   The id of the restaurant
 * @param restaurantName The name of domainRestaurant
 */
data class DomainRestaurant(
    val countryCode: String,
    val logo: String,
    val nameAr: String,
    val nameEn: String,
    val restaurantId: Int,
    val restaurantName: String,
)
