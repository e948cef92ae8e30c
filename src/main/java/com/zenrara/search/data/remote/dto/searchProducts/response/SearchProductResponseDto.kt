/*
 * Describes one product entry in a search response as decoded by kotlinx.serialization, with an
 * optional nested discount object.
 */
package com.zenrara.search.data.remote.dto.searchProducts.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON missing any key still decodes: absent keys become null,
 * except isHaveValidDiscount, which becomes false. The JSON key currency is read into
 * currencyCode.
 */
@Serializable
data class SearchProductResponseDto(
    val arabicName: String? = null,
    val branchName: String? = null,
    val defaultImage: String? = null,
    val englishName: String? = null,
    val integrationId: String? = null,
    val price: Double? = null,
    val storeName: String? = null,
    val branchId: String? = null,
    val isHaveValidDiscount: Boolean? = false,
    val discount: ProductDiscountResponseDto? = null,
    val originalPrice: Double? = null,
    val isSoldOut : Boolean?= null,
    @SerialName("currency") val currencyCode: String? = null,
    val countryCode: String? = null,
    val countryId: Long? = null,
) {
    /**
     * Decoded from the discount key; every field defaults to null, so a partial discount object
     * still decodes.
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
        val limitPerUser: Int? = null,
    )
}
