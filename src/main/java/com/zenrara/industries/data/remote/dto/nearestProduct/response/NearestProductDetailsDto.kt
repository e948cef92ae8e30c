/*
 * Describes one product entry from a nearest-product response, with names, image, price and
 * branch, store and country details, plus an optional nested discount. Every property has a
 * default, so missing JSON keys decode without failing.
 */
package com.zenrara.industries.data.remote.dto.nearestProduct.response

import kotlinx.serialization.Serializable

/**
 * Only isHaveValidDiscount defaults to false, so an absent key reads as false while other absent
 * fields stay null.
 */
@Serializable
data class NearestProductDetailsDto(
    val arabicName: String? = null,
    val branchName: String? = null,
    val defaultImage: String? = null,
    val englishName: String? = null,
    val integrationId: String? = null,
    val price: Double? = null,
    val storeName: String? = null,
    val branchId: Long? = null,
    val isHaveValidDiscount: Boolean? = false,
    val discount: ProductDiscountResponseDto? = null,
    val originalPrice: Double? = null,
    val isSoldOut: Boolean? = null,
    val currencyCode: String? = null,
    val countryCode: String? = null,
    val countryId: Long? = null,
) {
    /**
     * Keeps discountType and discountStatus as raw integers and startOn and endOn as unparsed
     * strings.
     */
    @Serializable
    data class ProductDiscountResponseDto(
        val id: Long? = null,
        val productIntegrationId: String? = null,
        val arabicName: String? = null,
        val englishName: String? = null,
        val discountType: Int? = null,
        val discountStatus: Int? = null,
        val discountValue: Double? = null,
        val startOn: String? = null,
        val endOn: String? = null,
        val limitQuantity: Int? = null,
        val limitPerUser: Int? = null
    )
}
