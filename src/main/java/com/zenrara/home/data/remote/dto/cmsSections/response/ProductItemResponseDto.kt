/*
 * Holds one product entry, with an optional nested discount, as decoded from a JSON response by
 * kotlinx.serialization. Each property reads the JSON key given in its SerialName, and every field
 * is nullable with a default. A partial object therefore decodes without failing, and callers must
 * handle nulls themselves.
 */
package com.zenrara.home.data.remote.dto.cmsSections.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because every property has a default, any missing key decodes to its default rather than
 * failing, and an explicit JSON null yields null. The one exception is isHaveValidDiscount, which
 * falls back to false only when the key is absent. SerialName fixes the wire key apart from the
 * property name; for example, currencyCode is read from "currency". Renaming a property is
 * therefore safe, but each SerialName string must match the incoming key exactly as spelled.
 */
@Serializable
data class ProductItemResponseDto(
    @SerialName("name") val name: String? = null,
    @SerialName("arabicName") val arabicName: String? = null,
    @SerialName("englishName") val englishName: String? = null,
    @SerialName("branchId") val branchId: Long? = null,
    @SerialName("commissionValue") val commissionValue: Double? = null,
    @SerialName("defaultImage") val defaultImage: String? = null,
    @SerialName("description") val description: String? = null,
    @SerialName("arabicDescription") val arabicDescription: String? = null,
    @SerialName("englishDescription") val englishDescription: String? = null,
    @SerialName("integrationId") val integrationId: String? = null,
    @SerialName("isHidden") val isHidden: Boolean? = null,
    @SerialName("isProductLevelCommssion") val isProductLevelCommssion: Boolean? = null,
    @SerialName("isProductLevelTax") val isProductLevelTax: Boolean? = null,
    @SerialName("isSoldOut") val isSoldOut: Boolean? = null,
    @SerialName("price") val price: Double? = null,
    @SerialName("productType") val productType: Int? = null,
    @SerialName("quantity") val quantity: Int? = null,
    @SerialName("returnable") val returnable: Boolean? = null,
    @SerialName("sku") val sku: String? = null,
    @SerialName("storeName") val storeName: String? = null,
    @SerialName("storeArabicName") val storeArabicName: String? = null,
    @SerialName("storeEnglishName") val storeEnglishName: String? = null,
    @SerialName("branchName") val branchName: String? = null,
    @SerialName("branchArabicName") val branchArabicName: String? = null,
    @SerialName("branchEnglishName") val branchEnglishName: String? = null,
    @SerialName("tax") val tax: Double? = null,
    @SerialName("taxType") val taxType: Int? = null,
    @SerialName("isHaveValidDiscount") val isHaveValidDiscount: Boolean? = false,
    @SerialName("discount") val discount: ProductDiscountResponseDto? = null,
    @SerialName("originalPrice") val originalPrice: Double? = null,
    @SerialName("currency") val currencyCode: String? = null,
    @SerialName("countryCode") val countryCode: String? = null,
    @SerialName("countryId") val countryId: Long? = null,
) {
    // Filled only when the response carries a "discount" object; otherwise discount stays null.
    // startOn and endOn are kept as raw strings, and discountType and discountStatus as raw
    // integers, so any parsing or meaning is left to the caller.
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
