/*
 * Describes the JSON shape of one wishlist product returned by the remote service, decoded with
 * kotlinx.serialization. Every property is nullable and has a default, so a key missing from the
 * payload decodes to that default instead of failing the whole response. The nested classes are
 * decoded in the same pass as the product: the industry object, the image list and the discount.
 * Nothing here converts or validates values; that is left to whatever maps these objects further.
 */
package com.zenrara.wishlist.data.remote.dto.getWishlist.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WishlistProductResponseDto(
    @SerialName("arabicName") val arabicName: String? = null,
    @SerialName("englishName") val englishName: String? = null,
    @SerialName("arabicDescription") val arabicDescription: String? = null,
    @SerialName("englishDescription") val englishDescription: String? = null,
    @SerialName("sku") val sku: String? = null,
    @SerialName("price") val price: Double? = null,
    @SerialName("isProductLevelTax") val isProductLevelTax: Boolean? = null,
    @SerialName("taxType") val taxType: Int? = null,
    @SerialName("commissionValue") val commissionValue: Double? = null,
    @SerialName("isProductLevelCommssion") val isProductLevelCommssion: Boolean? = null,
    @SerialName("isHidden") val isHidden: Boolean? = null,
    @SerialName("isSoldOut") val isSoldOut: Boolean? = null,
    @SerialName("quantity") val quantity: Int? = null,
    @SerialName("returnable") val returnable: Boolean? = null,
    @SerialName("industry") val industry: WishlistProductCategoryDto? = null,
    @SerialName("storeIntegrationId") val storeIntegrationId: String? = null,
    @SerialName("tenantId") val tenantId: Int? = null,
    @SerialName("integrationId") val integrationId: String? = null,
    @SerialName("status") val status: Int? = null,
    @SerialName("productType") val productType: Int? = null,
    @SerialName("defaultImage") val defaultImage: String? = null,
    @SerialName("images") val images: List<WishlistProductImageDto>? = null,
    @SerialName("isHaveValidDiscount") val isHaveValidDiscount: Boolean? = false,
    @SerialName("discount") val discount: ProductDiscountResponseDto? = null,
    @SerialName("originalPrice") val originalPrice: Double? = null,
    @SerialName("currencyCode") val currencyCode: String? = null,
    @SerialName("countryCode") val countryCode: String? = null,
    @SerialName("countryId") val countryId: Long? = null,
) {
    // Read from the "industry" key of the product; parentId is kept as a raw id and nothing here
    // resolves it to another category.
    @Serializable
    data class WishlistProductCategoryDto(
        @SerialName("id") val id: Long? = null,
        @SerialName("arabicName") val arabicName: String? = null,
        @SerialName("englishName") val englishName: String? = null,
        @SerialName("arabicDescription") val arabicDescription: String? = null,
        @SerialName("englishDescription") val englishDescription: String? = null,
        @SerialName("parentId") val parentId: Long? = null,
    )

    // One entry of the "images" list, separate from the product's defaultImage string; either
    // field may be null.
    @Serializable
    data class WishlistProductImageDto(
        @SerialName("url") val url: String? = null,
        @SerialName("integrationId") val integrationId: String? = null
    )

    // startOn and endOn stay raw strings and discountType and discountStatus stay raw integers,
    // since no date parsing or enum mapping happens in this class.
    @Serializable
    data class ProductDiscountResponseDto(
        @SerialName("id") val id: Long? = null,
        @SerialName("productIntegrationId") val productIntegrationId: String? = null,
        @SerialName("arabicName") val arabicName: String? = null,
        @SerialName("englishName") val englishName: String? = null,
        @SerialName("discountType") val discountType: Int? = null,
        @SerialName("discountStatus") val discountStatus: Int? = null,
        @SerialName("discountValue") val discountValue: Double? = null,
        @SerialName("startOn") val startOn: String? = null,
        @SerialName("endOn") val endOn: String? = null,
        @SerialName("limitQuantity") val limitQuantity: Int? = null,
        @SerialName("limitPerUser") val limitPerUser: Int? = null,
    )
}
