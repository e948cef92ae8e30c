/*
 * Serializable add-card reply; each field defaults to null, so missing keys still decode.
 */
package com.zenrara.payment.data.remote.dto.addCard.response

import kotlinx.serialization.Serializable

@Serializable
data class AddCardResponseDto (
    val id: String? = null,
    val redirectUrl: String? = null,
    val successUrl: String? = null,
    val failUrl: String? = null
)
