/*
 * Pairs an order count with its status text and numeric status id.
 */
package com.zenrara.orders.presentation.merchant.orders.data

data class UiCount(
	val count: Int,
	val status: String,
	val statusId: Int
)
