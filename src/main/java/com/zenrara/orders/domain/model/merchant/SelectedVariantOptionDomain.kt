package com.zenrara.orders.domain.model.merchant

/**
 * One variant option chosen for an ordered product, with its name and value in Arabic and English.
 */
data class SelectedVariantOptionDomain(
	val integrationId: String,
	val arabicName: String,
	val englishName: String,
	val varaintOptionId: String,
	val arabicValueName: String,
	val englishValueName: String,
	val varaintOptionValueId: String
)
