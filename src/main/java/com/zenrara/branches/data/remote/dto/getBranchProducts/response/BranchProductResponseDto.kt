/*
 * Describes the JSON shape of a single branch product, decoded with kotlinx.serialization into one
 * root class with nested classes for branch, store, category, images, variants, option definitions
 * and discount. Nearly every property is nullable and defaults to null, so a missing key decodes
 * to null rather than failing. Code reading these objects must therefore handle null at every
 * level.
 */
package com.zenrara.branches.data.remote.dto.getBranchProducts.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Root product object. similarProducts reuses this same type, so each similar product can carry
 * its own nested similarProducts list. isHaveValidDiscount defaults to false rather than null, so
 * an absent key reads as "no valid discount", while an explicit JSON null still yields null.
 */
@Serializable
data class BranchProductResponseDto(
    val integrationId: String? = null,
    val branch: ProductBranchResponseDto? = null,
    val store : ProductStoreResponseDto? = null,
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
    val images: List<ProductImageDto>? = null,
    val shareUrl: String? = null,
    val similarProducts: List<BranchProductResponseDto>? = null,
    val variants: List<ProductVariantsDto>? = null,
    val variantOptions: List<VariantOptionsDto>? = null,
    val isHaveValidDiscount : Boolean? = false,
    val discount : ProductDiscountResponseDto? = null,
    val originalPrice : Double? = null,
    val branchId: Long? = null,
    val productType: Int? = null,
    val currencyCode: String? = null,
    val countryCode: String? = null,
    val countryId: Long? = null,
    val isExternalProduct: Boolean? = null,
    val externalUrl: String? = null
) {

    /**
     * Branch details nested inside a product. It repeats currencyCode, countryCode and countryId,
     * which also exist on the root product, and the two sets are decoded independently.
     */
    @Serializable
    data class ProductBranchResponseDto(
        val id: Long? = null,
        val name: String? = null,
        val arabicName: String? = null,
        val englishName: String? = null,
        val isOpen: Boolean? = null,
        val isExpress: Boolean? = null,
        val acceptsBuyNowPayLater: Boolean? = null,
        val currencyCode: String? = null,
        val countryCode: String? = null,
        val countryId: Long? = null,
    )
    /**
     * Store summary nested inside a product. Every field is optional, including logoUrl.
     */
    @Serializable
    data class ProductStoreResponseDto(
        val id: Long? = null,
        val name: String? = null,
        val arabicName: String? = null,
        val englishName: String? = null,
        val logoUrl: String?= null
    )

    /**
     * One image entry. It is used both by the root product's images and by each variant's images.
     */
    @Serializable
    data class ProductImageDto(
        val url: String? = null,
        val integrationId: String? = null
    )

    /**
     * The product's industry or category, with names and descriptions in both Arabic and English.
     */
    @Serializable
    data class ProductCategoryResponseDto(
        val id: Long? = null,
        val arabicName: String? = null,
        val englishName: String? = null,
        val arabicDescription: String? = null,
        val englishDescription: String? = null,
    )

    /**
     * One sellable variant. selectedVariantOptions is the only property in the file with no
     * default, so a variant object without the selectedOptionValues key makes decoding fail. The
     * variant has its own price, discount and originalPrice, decoded separately from the root
     * product's.
     */
    @Serializable
    data class ProductVariantsDto(
        val integrationId: String? = null,
        val price: Double? = null,
        val sku: String? = null,
        val isVisible: Boolean? = null,
        val isSoldOut: Boolean? = null,
        val productId: String? = null,
        val tenantId: Long? = null,
        val images: List<ProductImageDto>? = null,
        @SerialName("selectedOptionValues")
        val selectedVariantOptions : List<SelectedVariantOptionDto>,
        val isHaveValidDiscount : Boolean? = false,
        val discount : ProductDiscountResponseDto? = null,
        val originalPrice : Double? = null,
    ){
        // One option value picked for a variant. Each property is bound to the exact key string in
        // its @SerialName, so renaming a property is harmless, but editing one of those strings
        // changes which JSON key is read.
        @Serializable
        data class SelectedVariantOptionDto(
            val integrationId: String? = null,
            @SerialName("varaintOptionId")
            val variantOptionId : String? = null,
            @SerialName("varaintOptionArabicName")
            val variantOptionArabicName: String? = null,
            @SerialName("varaintOptionEnglsihName")
            val variantOptionEnglishName: String? = null,
            @SerialName("varaintOptionValueId")
            val variantOptionValueId: String? = null,
            @SerialName("varaintOptionValueArabicName")
            val variantOptionValueArabicName: String? = null,
            @SerialName("varaintOptionValueEnglishName")
            val variantOptionValueEnglishName: String? = null,
        )
    }

    /**
     * One option a product's variants can vary by, with its list of possible values.
     */
    @Serializable
    data class VariantOptionsDto(
        val integrationId: String? = null,
        val arabicName: String? = null,
        val englishName: String? = null,
        val variantOptionValues: List<VariantOptionValueDto>? = null
    ) {
        /**
         * One possible value of a variant option, with names in both languages.
         */
        @Serializable
        data class VariantOptionValueDto(
            val integrationId: String? = null,
            val arabicName: String? = null,
            val englishName: String? = null,
        )
    }


    /**
     * Discount details shared by products and variants. startOn and endOn stay raw strings, and
     * discountType and discountStatus stay raw integers with no parsing here.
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
