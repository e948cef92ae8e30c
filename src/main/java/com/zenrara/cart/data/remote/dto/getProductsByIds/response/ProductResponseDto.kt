/*
 * Describes one product record in a JSON response as kotlinx.serialization data classes, with
 * nested classes for the product's branch, store, category and discount objects. Decoding fills
 * ProductResponseDto and builds each nested object from its own JSON key. Every field is nullable,
 * so callers must handle missing data at every level.
 */
package com.zenrara.cart.data.remote.dto.getProductsByIds.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a key missing from the payload decodes to null, except
 * isHaveValidDiscount, which becomes false; an explicit JSON null still gives null. Only
 * currencyCode is renamed, read from the "currency" key. The integer codes status and productType
 * stay raw numbers here.
 */
@Serializable
data class ProductResponseDto(
    val integrationId: String? = null,
    val branchId: Long? = null,
    val branch: ProductBranchResponseDto? = null,
    val store: ProductStoreResponseDto? = null,
    val arabicName: String? = null,
    val englishName: String? = null,
    val arabicDescription: String? = null,
    val englishDescription: String? = null,
    val sku: String? = null,
    val price: Double? = null,
    val quantity: Int? = null,
    val maxQuantity: Int? = null,
    val tax: Double? = null,
    val industry: ProductCategoryResponseDto? = null,
    val isSoldOut: Boolean? = null,
    val status: Int? = null,
    val returnable: Boolean? = null,
    val defaultImage: String? = null,
    val shareUrl: String? = null,
    val isHaveValidDiscount: Boolean? = false,
    val discount: ProductDiscountResponseDto? = null,
    val originalPrice: Double? = null,
    val productType: Int? = null,
    @SerialName("currency") val currencyCode: String? = null,
    val countryCode: String? = null,
    val countryId: Long? = null
) {
    /**
     * Decoded from the "branch" key; an absent key leaves branch null rather than creating an
     * empty object.
     */
    @Serializable
    data class ProductBranchResponseDto(
        val id: Long? = null,
        val name: String? = null,
        val arabicName: String? = null,
        val englishName: String? = null,
        val isOpen: Boolean? = null,
        val isExpress: Boolean? = null
    )

    /**
     * Filled from the JSON key "industry", not from a key named category.
     */
    @Serializable
    data class ProductCategoryResponseDto(
        val id: Long? = null,
        val arabicName: String? = null,
        val englishName: String? = null,
        val arabicDescription: String? = null,
        val englishDescription: String? = null
    )

    /**
     * startOn and endOn stay raw strings, and no date parsing happens here.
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

    /**
     * Decoded from the "store" key; all fields are optional, like the other nested objects.
     */
    @Serializable
    data class ProductStoreResponseDto(
        val id: Long? = null,
        val name: String? = null,
        val arabicName: String? = null,
        val englishName: String? = null,
        val logoUrl: String? = null
    )
}
