/*
 * Describes the product behind an order line, with Arabic and English names and descriptions,
 * images, discount, variant choices, stock and visibility flags, and integration ids.
 */
package com.zenrara.orders.domain.model.merchant

/**
 * Only the currency, country code and country id may be null; every other field must be given.
 */
data class OrderMerchantProductItems(
	val arabicDescription: String,
	val arabicName: String,
	val defaultImage: String,
	val defaultImageLarge: String,
	val discount: Discount,
	val englishDescription: String,
	val englishName: String,
	val variantName: List<String>,
	val industry: String,
	val isHaveValidDiscount: Boolean,
	val isHidden: Boolean,
	val isSoldOut: Boolean,
	val price: Double,
	val productIntegrationId: String,
	val productType: Int,
	val quantity: Int,
	val selectedVariantOptions: List<SelectedVariantOptionDomain>,
	val sku: String,
	val status: Int,
	val storeIntegrationId: String,
	val variantIntegrationId: String,
	val currencyCode: String?,
	val countryCode: String?,
	val countryId: Long?
)
