/*
 * Describes the JSON shape of one product returned when products are fetched by id, decoded with
 * kotlinx.serialization into a top-level class whose nested classes hold the store, branch,
 * category and discount objects. Every property is nullable and has a default, so a key missing
 * from the payload decodes without error instead of failing the whole product.
 */
package com.zenrara.branches.data.remote.dto.getProductsByIds.response

import kotlinx.serialization.Serializable

/**
 * isHaveValidDiscount is the only field defaulting to false rather than null, so an absent key
 * reads as no discount while an explicit JSON null still decodes as null. Currency and country
 * fields appear both here and on the branch, and each copy is decoded independently.
 */
@Serializable
data class ProductByIdResponseDto(
    val integrationId: String? = null,
    val branchId: Long? = null,
    val branch: ProductBranchResponseDto? = null,
    val store: ProductStoreResponseDto? = null,
    val arabicName: String? = null,
    val englishName: String? = null,
    val arabicDescription :String? = null,
    val englishDescription :String? = null,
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

    val currencyCode: String? = null,
    val countryCode: String? = null,
    val countryId: Long? = null
) {
    @Serializable
    data class ProductStoreResponseDto(
        val id: Long? = null,
        val name: String? = null,
        val arabicName: String? = null,
        val englishName: String? = null,
        val logoUrl: String? = null
    )

    @Serializable
    data class ProductBranchResponseDto(
        val id: Long? = null,
        val name: String? = null,
        val arabicName: String? = null,
        val englishName: String? = null,
        val isOpen: Boolean? = null,
        val isExpress: Boolean? = null,

        val currencyCode: String? = null,
        val countryCode: String? = null,
        val countryId: Long? = null
    )

    @Serializable
    data class ProductCategoryResponseDto(
        val id: Long? = null,
        val arabicName: String? = null,
        val englishName: String? = null,
        val arabicDescription :String? = null,
        val englishDescription :String? = null
    )

    /**
     * Type and status arrive as raw Int codes and startOn/endOn as unparsed strings; nothing in
     * this class converts them, so mapping and date parsing are left to the code that reads it.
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
