/*
 * Holds one line of a merchant order: the product, the quantity ordered, and its unit and total
 * prices.
 */
package com.zenrara.orders.domain.model.merchant

data class OrderMerchantItems(
	val id: Int,
	val itemId: String,
	val product: OrderMerchantProductItems,
	val quantity: Int,
	val totalPrice: Double,
	val totalPriceVat: Double,
	val totalPriceWithoutVat: Double,
	val unitPrice: Double,
	val currencyCode: String?,
	val countryCode: String?,
	val countryId: Long?
)
