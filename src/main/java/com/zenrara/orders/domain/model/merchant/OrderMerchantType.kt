/*
 * Identifies a merchant order type by its numeric id and a name.
 */
package com.zenrara.orders.domain.model.merchant

data class OrderMerchantType(
	val id: Int, val name: String
){
	companion object {
		private const val TYPE_ONE = 1
		private const val TYPE_TWO = 2

		private const val TYPE_THREE = 3
		private const val TYPE_FOUR = 4
	}

}
