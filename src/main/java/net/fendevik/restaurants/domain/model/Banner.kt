/*
 * Holds one banner's type, link, image address, text and restaurant count, clickable by default.
 */
package net.fendevik.restaurants.domain.model

data class Banner(
    val id: Int,
    val bannerType: String,
    val bannerLink: String,
    val bannerUrl: String,
    val bannerText: String,
    val numberOfRestaurants: Int,
    val isClickable: Boolean = true
)
