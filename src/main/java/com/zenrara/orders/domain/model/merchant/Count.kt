/*
 * Pairs a count with a status label and its numeric status id.
 */
package com.zenrara.orders.domain.model.merchant

data class Count(
    val count: Int,
    val status: String,
    val statusId: Int
)
