/*
 * Describes a branch entry in a wishlist response, with a nested store and city, for
 * kotlinx.serialization. Every property is nullable and defaults to null, so a field absent from
 * the payload decodes as null rather than failing.
 */
package com.zenrara.wishlist.data.remote.dto.getWishlist.response

import kotlinx.serialization.Serializable

/**
 * currencyCode, countryCode and countryId appear both here and on the nested city, and nothing
 * ties the two copies together.
 */
@Serializable
data class WishlistBranchResponseDto(
    val id: Long? = null,
    val name: String? = null,
    val arabicName: String? = null,
    val englishName: String? = null,
    val storeId: Long? = null,
    val store: WishlistStoreResponseDto? = null,
    val cityId: Long? = null,
    val city: WishlistCityResponseDto? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val distance: Double? = null,
    val isOpen: Boolean? = null,
    val currencyCode: String? = null,
    val countryCode: String? = null,
    val countryId: Long? = null
) {
    /**
     * Filled from the nested store object, separately from storeId, so either one may be null
     * without the other.
     */
    @Serializable
    data class WishlistStoreResponseDto(
        val id: Long? = null,
        val name: String? = null,
        val arabicName: String? = null,
        val englishName: String? = null,
        val logoUrl: String? = null,
        val description: String? = null,
        val arabicDescription: String? = null,
        val englishDescription: String? = null
    )

    /**
     * Holds only currency and country data; the city's own id stays in cityId on the branch.
     */
    @Serializable
    data class WishlistCityResponseDto(
        val currencyCode: String? = null,
        val countryCode: String? = null,
        val countryId: Long? = null
    )
}
